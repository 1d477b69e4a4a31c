/*
 * Represents one tag, with its picture size, best flag and an attached Member, and builds
 * instances from JSON text through Gson. The single-object and list parsers each come in two
 * forms. One takes the JSON itself; the other first opens an outer object with org.json and parses
 * only the value under a given key.
 */
package com.garvinex.freshpoint.HDefinition;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvinex.freshpoint.business.Member;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题的标签信息。
 */
public class TagsInfo implements Serializable {
	/**
	 * Gson's default naming maps JSON keys to field names exactly, so the input must use the
	 * capitalised names Id, Name, Picture and so on.
	 */
	private String Id;
	private String Name;
	private String Picture;
	private String AddDatetime;
	private int PictureWidth;
	private int PictureHeight;
	private int IsBest;
	private Member member;

	public int getPictureWidth() {
		return PictureWidth;
	}

	public void setPictureWidth(int pictureWidth) {
		PictureWidth = pictureWidth;
	}

	public int getPictureHeight() {
		return PictureHeight;
	}

	public void setPictureHeight(int pictureHeight) {
		PictureHeight = pictureHeight;
	}

	public int getIsBest() {
		return IsBest;
	}

	public void setIsBest(int isBest) {
		IsBest = isBest;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public static TagsInfo objectFromData(String str) {

//解析json字符串成一个对象
		return new Gson().fromJson(str, TagsInfo.class);
	}

	/**
	 * On a JSONException, such as malformed text or a missing key, this prints the trace and
	 * returns null. Errors that Gson raises while parsing the inner value are not caught and reach
	 * the caller.
	 */
	public static TagsInfo objectFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);

			return new Gson().fromJson(jsonObject.getString(key), TagsInfo.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static List<TagsInfo> arrayHTagFromData(String str) {

//解析json字符串成一个对象列表

		Type listType = new TypeToken<ArrayList<TagsInfo>>() {
		}.getType();

		return new Gson().fromJson(str, listType);

	}

	public static List<TagsInfo> arrayHTagFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);

			Type listType = new TypeToken<ArrayList<TagsInfo>>() {
			}.getType();

			return new Gson().fromJson(jsonObject.getString(key), listType);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Failure gives an empty list here, unlike the single-object form, which gives null.
		return new ArrayList<TagsInfo>();

	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public void setPicture(String Picture) {
		this.Picture = Picture;
	}

	public void setAddDatetime(String AddDatetime) {
		this.AddDatetime = AddDatetime;
	}

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getPicture() {
		return Picture;
	}

	public String getAddDatetime() {
		return AddDatetime;
	}

}
