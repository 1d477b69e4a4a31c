/*
 * Holds one picture reference with its pixel width and height, all stored as text that starts null
 * and is set and read back unchanged through plain accessors.
 */
package com.garvinex.freshpoint.business;

public class SpecialItemPicture
{
    private String Picture;

    public String getPicture()
    {
        return Picture;
    }

    public void setPicture(String picture)
    {
        this.Picture = picture;
    }

    public String getPixelWidth()
    {
        return PixelWidth;
    }

    public void setPixelWidth(String pixelWidth)
    {
        this.PixelWidth = pixelWidth;
    }

    public String getPixelHeight()
    {
        return PixelHeight;
    }

    public void setPixelHeight(String pixelHeight)
    {
        this.PixelHeight = pixelHeight;
    }

    private String PixelWidth;
    private String PixelHeight;
}
