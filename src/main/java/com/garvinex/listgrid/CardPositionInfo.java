package com.garvinex.listgrid;

/**
 * Older name of PositionInfo, kept for the RowDataHolder copies, which nothing uses.
 */
public class CardPositionInfo {
}
