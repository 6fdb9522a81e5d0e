/*
 * Shows a two-column province and city picker as a full-width popup, filled from the bundled
 * cityData.json asset. init binds both lists to their adapters, wires the click handlers and loads
 * the first column. setPopupWindow then installs the inflated view, so init must run first. A
 * first-column click fills the second column with that province's children. A second-column click,
 * or a click on the first row when isShowUnlimit is set, passes the picks to SelectAreaDefind and
 * closes the popup, with the bean fields carrying the selection between handlers.
 */
package com.brilario.meiji.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.brilario.meiji.R;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.GetJsonDataUtil;
import com.brilario.meiji.utils.JsonBeans;
import com.brilario.meiji.view.pop.adapter.Areadatper2;
import com.brilario.meiji.view.pop.bean.ProvinceAndCity;

import java.util.ArrayList;
import java.util.List;

public class AreaPopupWindow extends PopupWindow implements View.OnClickListener {
    private View mPopView;
    private Context mContext;
    private int layout;
    private boolean isShowUnlimit;
    private Areadatper2 mAreadatper1;
    private Areadatper2 mAreadatper2;
    private RecyclerView rv_area1;
    private RecyclerView rv_area2;
    private View mMengban;
    private List<ProvinceAndCity> mScreenList1 = new ArrayList<>();
    private List<ProvinceAndCity> mScreenList2 = new ArrayList<>();
    private SelectAreaDefind mSelectAreaDefind;
    /**
     * Current picks: bean1 is the province and bean2 the city. bean3 is reset to null before every
     * report, so callers always receive null as the third argument here.
     */
    private ProvinceAndCity bean1, bean2, bean3;

    /**
     * Leaves mSelectAreaDefind null and isShowUnlimit false, so a pick only updates the highlights
     * and closes the popup without reporting anything.
     */
    public AreaPopupWindow(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        this.layout = R.layout.pop_area;
        init(mContext);
        setPopupWindow();
    }

    /**
     * isShowUnlimit makes a click on the first province row report that row with a null city and
     * close at once, instead of opening the second column.
     */
    public AreaPopupWindow(int layout, Context context, int w, int h, SelectAreaDefind selectAreaDefind, boolean isShowUnlimit) {
        this.mContext = context;
        this.mSelectAreaDefind = selectAreaDefind;
        this.layout = layout;
        this.isShowUnlimit = isShowUnlimit;
        init(mContext);
        setPopupWindow();
    }

    /**
     * The screen lists handed to the adapters here are only ever cleared and refilled in place,
     * never reassigned, so each adapter keeps the same list after notifyDataSetChanged.
     */
    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(layout, null);
        mMengban = mPopView.findViewById(R.id.mengban);
        mMengban.setOnClickListener(this);
        rv_area1 = mPopView.findViewById(R.id.rv_area1);
        rv_area1.setLayoutManager(new LinearLayoutManager(mContext));
        mAreadatper1 = new Areadatper2(R.layout.item_area, mScreenList1);
        rv_area1.setAdapter(mAreadatper1);
        rv_area2 = mPopView.findViewById(R.id.rv_area2);
        rv_area2.setLayoutManager(new LinearLayoutManager(mContext));
        mAreadatper2 = new Areadatper2(R.layout.item_area, mScreenList2);
        rv_area2.setAdapter(mAreadatper2);
        mAreadatper1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears highlights in both columns first. The second column still holds the
                // previous province's cities, so without this a city picked earlier would stay
                // marked when that province is opened again.
                for (ProvinceAndCity province : mScreenList1) {
                    province.setSelect(false);
                }
                for (ProvinceAndCity province : mScreenList2) {
                    province.setSelect(false);
                }
                mScreenList1.get(position).setSelect(true);
                bean1 = mScreenList1.get(position);
                mAreadatper1.notifyDataSetChanged();
                bean3 = null;
                bean2 = null;
                // Example: with isShowUnlimit true, tapping row 0 reports (row 0 item, null,
                // null), hides the second column and dismisses. Any other row, or any row when the
                // flag is false, opens that province's cities instead.
                if (isShowUnlimit && position == 0) {
                    if (mSelectAreaDefind != null) mSelectAreaDefind.SelectDefind(bean1, bean2, bean3);
                    rv_area2.setVisibility(View.INVISIBLE);
                    dismiss();
                } else {
                    rv_area2.setVisibility(View.VISIBLE);
                    getSecondLever(position);
                }
            }
        });
        mAreadatper2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (ProvinceAndCity province : mScreenList2) {
                    province.setSelect(false);
                }
                // Only the city row is marked here; the province mark set by the first column
                // stays, and the report carries both.
                mScreenList2.get(position).setSelect(true);
                bean3 = null;
                bean2 = mScreenList2.get(position);
                mAreadatper2.notifyDataSetChanged();
                if (mSelectAreaDefind != null) mSelectAreaDefind.SelectDefind(bean1, bean2, bean3);
                dismiss();
            }
        });
        getOneLever();
    }

    /**
     * Parses the asset into the province tree and walks every city. The added entry copies the
     * city's code, so choosing it yields the same code as the city itself. Example: city X with
     * children [请选择…, a, b] becomes [全X, a, b]. This reshapes only the third level, while the two
     * columns here show provinces and cities.
     */
    private void getOneLever() {
        String s = new GetJsonDataUtil().getJson(mContext, "cityData.json");
        List<ProvinceAndCity> jsonList = JsonBeans.getJsonList(s, new TypeToken<List<ProvinceAndCity>>() {
        });
        for (int i = 0; i < jsonList.size(); i++) {
            ProvinceAndCity areaBean = jsonList.get(i);
            for (int j = 0; j < areaBean.getChildren().size(); j++) {
                ProvinceAndCity areaBean2 = areaBean.getChildren().get(j);
                ProvinceAndCity provinceAndCity = new ProvinceAndCity();
                provinceAndCity.setName("全" + areaBean2.getName());
                provinceAndCity.setCode(areaBean2.getCode());
                //去掉开头的“请选择”占位项，并在首位加入“全某市”
                if (jsonList.get(i).getChildren() != null && jsonList.get(i).getChildren().get(j).getChildren() != null) {
                    if (jsonList.get(i).getChildren().get(j).getChildren().get(0).getName().contains("请选择"))
                        jsonList.get(i).getChildren().get(j).getChildren().remove(0);
                    jsonList.get(i).getChildren().get(j).getChildren().add(0, provinceAndCity);
                }
            }
        }
        mScreenList1.addAll(jsonList);
        mAreadatper1.notifyDataSetChanged();
    }

    /**
     * Replaces the second column with the children of province p, keeping the same list object
     * bound to mAreadatper2.
     */
    private void getSecondLever(int p) {
        mScreenList2.clear();
        mScreenList2.addAll(mScreenList1.get(p).getChildren());
        DebugLog.e("2AreaBean===" + mAreadatper2.getData().toString());
        mAreadatper2.notifyDataSetChanged();
    }

    /**
     * Must follow init, because setContentView uses mPopView. Being focusable lets the popup take
     * key input, so the back key can close it.
     */
    private void setPopupWindow() {
        this.setContentView(this.mPopView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimTopMiddle);
        // Transparent background. On older Android releases a PopupWindow needs a
        // background drawable to close on outside touches.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // Tapping the mengban view closes the popup without reporting any selection.
        if (v.getId() == R.id.mengban)
            dismiss();
    }

    /**
     * Callback for a finished pick, with the province, city and third item in that order. Which
     * arguments are null depends on where the pick ended.
     */
    public interface SelectAreaDefind {
        void SelectDefind(ProvinceAndCity areaBean, ProvinceAndCity areaBean2, ProvinceAndCity areaBean3);
    }
}
