package com.garvinex.listgrid;

import android.content.Context;
import android.content.Intent;

import com.garvinex.freshpoint.adapter.SpecialListGridAdapter;
import com.garvinex.freshpoint.ui.SpecialDetailActivity;

public class GridItemClickHandlingAdapter extends SpecialListGridAdapter {
    private Context context;

    public GridItemClickHandlingAdapter(Context context, int totalItemsInRow) {
        super(context, totalItemsInRow);
        this.context = context;
    }

    /**
     * Opens the detail screen for any card; the intent carries no extras, so the clicked itemGrid
     * never reaches SpecialDetailActivity.
     */
    @Override
    public void onCardClicked(SpecialItemGrid itemGrid) {
        Intent intent = new Intent(context, SpecialDetailActivity.class);
        context.startActivity(intent);
    }
}
