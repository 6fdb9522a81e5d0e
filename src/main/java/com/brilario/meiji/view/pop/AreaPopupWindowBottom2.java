/*
 * Shows a three-column province, city and third-level picker as a full-width popup built from the
 * bundled cityData.json asset. init binds each column's list to its adapter, wires the click chain
 * and loads the first column, and setPopupWindow then installs the inflated view. Clicking a
 * province fills the city column and hides the third. Clicking a city fills and shows the third
 * column, and clicking an item there reports all three picks through SelectAreaDefind and closes
 * the popup. The bean fields carry the partial selection between these handlers, so picks go left
 * to right.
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

public class AreaPopupWindowBottom2 extends PopupWindow implements View.OnClickListener {
    private View mPopView;
    private Context mContext;
    private int layout;
    private boolean isShowUnlimit;
    private Areadatper2 mAreadatper1;
    private Areadatper2 mAreadatper2;
    private Areadatper2 mAreadatper3;
    private Areadatper2 mAreadatper4;
    private RecyclerView rv_area1;
    private RecyclerView rv_area2;
    private RecyclerView rv_area3;
    private RecyclerView rv_area4;
    private View mMengban;
    private List<ProvinceAndCity> mScreenList1 = new ArrayList<>();
    private List<ProvinceAndCity> mScreenList2 = new ArrayList<>();
    private List<ProvinceAndCity> mScreenList3 = new ArrayList<>();
    private SelectAreaDefind mSelectAreaDefind;
    /**
     * Partial selection across clicks: bean1 comes from the first column, bean2 from the second
     * and bean3 from the third. Each earlier-column click resets the later ones to null.
     */
    private ProvinceAndCity bean1, bean2, bean3;

    /**
     * Leaves the callback null and isShowUnlimit false, so a completed pick just closes the popup.
     * The layout used is pop_area_bottom.
     */
    public AreaPopupWindowBottom2(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        this.layout = R.layout.pop_area_bottom;
        init(mContext);
        setPopupWindow();
    }

    /**
     * With isShowUnlimit set, the first province row ends the pick at once and passes null for the
     * other two levels.
     */
    public AreaPopupWindowBottom2(int layout, Context context, int w, int h, SelectAreaDefind selectAreaDefind, boolean isShowUnlimit) {
        this.mContext = context;
        this.mSelectAreaDefind = selectAreaDefind;
        this.layout = layout;
        this.isShowUnlimit = isShowUnlimit;
        init(mContext);
        setPopupWindow();
    }

    /**
     * The lists are only ever cleared and refilled, never reassigned, so each adapter stays bound
     * to the list given here.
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
        rv_area3 = mPopView.findViewById(R.id.rv_area3);
        rv_area3.setLayoutManager(new LinearLayoutManager(mContext));
        mAreadatper3 = new Areadatper2(R.layout.item_area, mScreenList3);
        rv_area3.setAdapter(mAreadatper3);
        mAreadatper1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All three columns lose their highlights, because the second and third still show
                // items from the previous province and a stale mark would remain on return.
                for (ProvinceAndCity province : mScreenList1) {
                    province.setSelect(false);
                }
                for (ProvinceAndCity province : mScreenList2) {
                    province.setSelect(false);
                }
                for (ProvinceAndCity province : mScreenList3) {
                    province.setSelect(false);
                }
                mScreenList1.get(position).setSelect(true);
                bean1 = mScreenList1.get(position);
                mAreadatper1.notifyDataSetChanged();
                bean3 = null;
                bean2 = null;
                // The third column is hidden in both branches, so after a new province is picked
                // only the city column is visible until a city is chosen.
                if (isShowUnlimit && position == 0) {
                    if (mSelectAreaDefind != null) mSelectAreaDefind.SelectDefind(bean1, bean2, bean3);
                    rv_area2.setVisibility(View.INVISIBLE);
                    rv_area3.setVisibility(View.INVISIBLE);
                    dismiss();
                } else {
                    rv_area2.setVisibility(View.VISIBLE);
                    rv_area3.setVisibility(View.INVISIBLE);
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
                for (ProvinceAndCity province : mScreenList3) {
                    province.setSelect(false);
                }
                // Unlike the two-column popup, a city click neither reports nor closes; it fills
                // the third column and waits for a final pick there. The third list is refilled
                // before the column is made visible, so it never flashes the previous city's
                // items.
                mScreenList2.get(position).setSelect(true);
                bean3 = null;
                bean2 = mScreenList2.get(position);
                getThereLever(position);

                rv_area3.setVisibility(View.VISIBLE);
                mAreadatper2.notifyDataSetChanged();
            }
        });
        mAreadatper3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (ProvinceAndCity province : mScreenList3) {
                    province.setSelect(false);
                }
                // Reports (province, city, item) with all three set, then dismisses. Example:
                // picks at rows 2, 0 and 5 report mScreenList1[2], mScreenList2[0] and
                // mScreenList3[5] as the lists hold them at that moment.
                mScreenList3.get(position).setSelect(true);
                bean3 = mScreenList3.get(position);
                if (mSelectAreaDefind != null) mSelectAreaDefind.SelectDefind(bean1, bean2, bean3);
                mAreadatper3.notifyDataSetChanged();
                dismiss();
            }
        });
        getOneLever();
    }

    /**
     * Loads the tree and only strips the leading placeholder from each city's children, so the
     * third column starts with real items. No 全-prefixed entry is added in this popup.
     */
    private void getOneLever() {
        String s = new GetJsonDataUtil().getJson(mContext, "cityData.json");
        List<ProvinceAndCity> jsonList = JsonBeans.getJsonList(s, new TypeToken<List<ProvinceAndCity>>() {
        });
        for (int i = 0; i < jsonList.size(); i++) {
            ProvinceAndCity areaBean = jsonList.get(i);
            for (int j = 0; j < areaBean.getChildren().size(); j++) {
                //去掉开头的“请选择”占位项
                if (jsonList.get(i).getChildren() != null && jsonList.get(i).getChildren().get(j).getChildren() != null) {
                    if (jsonList.get(i).getChildren().get(j).getChildren().get(0).getName().contains("请选择"))
                        jsonList.get(i).getChildren().get(j).getChildren().remove(0);
                }
            }
        }
        mScreenList1.addAll(jsonList);
        mAreadatper1.notifyDataSetChanged();
    }

    /**
     * Swaps in the cities of province p. The caller keeps rv_area3 hidden until a city is chosen.
     */
    private void getSecondLever(int p) {
        mScreenList2.clear();
        mScreenList2.addAll(mScreenList1.get(p).getChildren());
        DebugLog.e("2AreaBean===" + mAreadatper2.getData().toString());
        mAreadatper2.notifyDataSetChanged();
    }

    //获取第三级
    private void getThereLever(int p) {
        // Shows the children of city p from the current second column. The city must carry a child
        // list, because ArrayList.addAll throws on null.
        mScreenList3.clear();
        mScreenList3.addAll(mScreenList2.get(p).getChildren());
        mAreadatper3.notifyDataSetChanged();
    }

    /**
     * Must follow init, which creates mPopView. The popup spans the full width and takes focus, so
     * the back key can close it.
     */
    private void setPopupWindow() {
        this.setContentView(this.mPopView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimTopMiddle);
        // Transparent background. Older Android releases need a background drawable for
        // outside touches to close a PopupWindow.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // Tapping the mengban view closes the popup without reporting, so a partial bean1 or bean2
        // is never passed on.
        if (v.getId() == R.id.mengban)
            dismiss();
    }

    /**
     * Receives the province, city and third-level item in that order. bean2 and bean3 are null on
     * the isShowUnlimit shortcut and are both set after a third-column click.
     */
    public interface SelectAreaDefind {
        void SelectDefind(ProvinceAndCity areaBean, ProvinceAndCity areaBean2, ProvinceAndCity areaBean3);
    }
}
