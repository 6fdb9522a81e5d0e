/*
 * Binds each ProvinceAndCity to a row, putting its name in R.id.text and coloring selected entries
 * differently from the rest.
 */
package com.brilario.meiji.view.pop.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilario.meiji.R;
import com.brilario.meiji.view.pop.bean.ProvinceAndCity;

import java.util.List;

public class Areadatper2 extends BaseQuickAdapter<ProvinceAndCity, BaseViewHolder> {
    public Areadatper2(int layoutResId, List<ProvinceAndCity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProvinceAndCity provinceAndCity) {
        TextView text= baseViewHolder.itemView.findViewById(R.id.text);
        text.setText(provinceAndCity.getName());
        // Both branches set a color because rows are reused, and a recycled row would otherwise
        // keep the selected color.
        if (provinceAndCity.isSelect()){
            text.setTextColor(Color.parseColor("#9082F9"));
        }else {
            text.setTextColor(Color.parseColor("#3D444D"));
        }
    }
}
