/*
 * Describes a product page entry as an Entity subclass: its id, a list of tag strings, an AddUser,
 * a start time string and a list of SpecialItemGrid rows. The constructor leaves both lists and
 * the AddUser null and the start time empty, so readers must null-check the lists before
 * iterating.
 */
package com.garvinex.freshpoint.business;

import com.garvinex.listgrid.SpecialItemGrid;

import java.util.List;

public class GoodPageProduct extends Entity {
    private String Id;
    private List<String> SpecialTagList;
    private AddUser addUser;
    private String StartDatetime;
    private List<SpecialItemGrid> list = null;

    public  GoodPageProduct(){
        addUser = null;
        SpecialTagList =null;
        StartDatetime = "";
        list= null;
    }

    public List<SpecialItemGrid> getList() {
        return list;
    }

    public void setList(List<SpecialItemGrid> list) {
        this.list = list;
    }

    /**
     * Overrides Entity's accessor, so a call through an Entity reference returns this class's own
     * Id field.
     */
    @Override
    public String getId() {
        return Id;
    }

    @Override
    public void setId(String id) {
        Id = id;
    }

    public List<String> getSpecialTagList() {
        return SpecialTagList;
    }

    public void setSpecialTagList(List<String> specialTagList) {
        SpecialTagList = specialTagList;
    }

    public AddUser getAddUser() {
        return addUser;
    }

    public void setAddUser(AddUser addUser) {
        this.addUser = addUser;
    }

    public String getStartDatetime() {
        return StartDatetime;
    }

    public void setStartDatetime(String startDatetime) {
        StartDatetime = startDatetime;
    }
}
