/*
 * Shows a centered popup with report sections in a two-column grid. The user ticks the sections to
 * include, then picks a share target or save. The selected flag lives on each ShareSelectorBean.
 * Item taps and the select-all toggle both change it, and each keeps the select-all view in step
 * with the items. Each share or save button hands the adapter's data list to an
 * OnCreateShareBitmap listener, which must be set beforehand through setOnCreateShareBitmap.
 */
package com.brilario.meiji.ui.report.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.brilario.meiji.R;
import com.brilario.meiji.base.OnItemRvClickListener;
import com.brilario.meiji.ui.report.adapter.ShareSelectorAdapter;
import com.brilario.meiji.ui.report.bean.ShareSelectorBean;
import com.brilario.meiji.utils.ScreenUtil;

import java.util.List;

/**
 * Views and the adapter are looked up in onCreate, so rv, adapter and vgSelectAll stay null until
 * the popup has been created.
 */
public class ShareSelectorDialog extends CenterPopupView implements View.OnClickListener {
    private RecyclerView rv;
    private ShareSelectorAdapter adapter;
    private LinearLayout vgSelectAll;


    /**
     * Receiver for the share and save buttons; while it is null those buttons do nothing.
     */
    private OnCreateShareBitmap onCreateShareBitmap;

    public ShareSelectorDialog(Context context) {
        super(context);
    }

    @Override
    protected int getMaxHeight() {
        // Multiplies before the integer division so no precision is lost: a 1920 px screen gives
        // 1920 * 3 / 4 = 1440 px as the popup's height cap.
        return ScreenUtil.getScreenHeight(getContext()) * 3 / 4;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.vg_share_wx).setOnClickListener(this);
        findViewById(R.id.vg_share_moment).setOnClickListener(this);
        findViewById(R.id.vg_share_qq).setOnClickListener(this);
        findViewById(R.id.vg_share_zone).setOnClickListener(this);
        findViewById(R.id.vg_share_save).setOnClickListener(this);
        findViewById(R.id.vg_select_all).setOnClickListener(this);
        // The view that just received the click listener is also kept, so the item listener and
        // onClick can both read and set its selected state.
        vgSelectAll = findViewById(R.id.vg_select_all);

        rv = findViewById(R.id.rv);
        adapter = new ShareSelectorAdapter(getContext());
        rv.setAdapter(adapter);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));

        adapter.setOnItemClickListener(new OnItemRvClickListener<ShareSelectorBean>() {
            @Override
            public void onItemClick(View v, int position, ShareSelectorBean item) {
                // Flips only the tapped item and redraws the list. It then marks select-all only
                // if checkIsSelectedAll reports every item selected, so unticking any one item
                // clears it.
                item.setSelected(!item.isSelected());
                adapter.notifyDataSetChanged();
                vgSelectAll.setSelected(adapter.checkIsSelectedAll());
            }
        });

        // Twenty fixed sections are added, each built from its label alone; ShareSelectorBean's
        // constructor decides whether they start selected.
        adapter.addData(new ShareSelectorBean("肌肤总体得分"));
        adapter.addData(new ShareSelectorBean("脸部面积"));
        adapter.addData(new ShareSelectorBean("肤龄"));
        adapter.addData(new ShareSelectorBean("肤质"));
        adapter.addData(new ShareSelectorBean("敏感度"));
        adapter.addData(new ShareSelectorBean("黑眼圈"));
        adapter.addData(new ShareSelectorBean("毛孔"));
        adapter.addData(new ShareSelectorBean("纹理"));
        adapter.addData(new ShareSelectorBean("黑头"));
        adapter.addData(new ShareSelectorBean("粗糙度"));
        adapter.addData(new ShareSelectorBean("水分"));
        adapter.addData(new ShareSelectorBean("皱纹"));
        adapter.addData(new ShareSelectorBean("棕色斑"));
        adapter.addData(new ShareSelectorBean("斑点"));
        adapter.addData(new ShareSelectorBean("痘痘"));
        adapter.addData(new ShareSelectorBean("肤色"));
        adapter.addData(new ShareSelectorBean("颜值"));
        adapter.addData(new ShareSelectorBean("痤疮"));
        adapter.addData(new ShareSelectorBean("紫外斑"));
        adapter.addData(new ShareSelectorBean("情绪"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.vg_select_all:
                // Toggles the select-all view first, then passes its new state to
                // adapter.selectAll, so one tap selects all sections and the next one clears them.
                vgSelectAll.setSelected(!vgSelectAll.isSelected());
                adapter.selectAll(vgSelectAll.isSelected());
                break;
            case R.id.vg_share_wx:
                // None of the share or save branches filters the list: each passes
                // adapter.getDataList(), and the receiver must check isSelected on each bean.
                // These branches also leave the popup open.
                if (onCreateShareBitmap != null) {
                    onCreateShareBitmap.onShareToWX(adapter.getDataList());
                }
                break;
            case R.id.vg_share_moment:
                if (onCreateShareBitmap != null) {
                    onCreateShareBitmap.onShareToWXMoment(adapter.getDataList());
                }
                break;
            case R.id.vg_share_qq:
                if (onCreateShareBitmap != null) {
                    onCreateShareBitmap.onShareToQQ(adapter.getDataList());
                }
                break;
            case R.id.vg_share_zone:
                if (onCreateShareBitmap != null) {
                    onCreateShareBitmap.onShareToQQZone(adapter.getDataList());
                }
                break;
            case R.id.vg_share_save:
                if (onCreateShareBitmap != null) {
                    onCreateShareBitmap.onSaveBitmap(adapter.getDataList());
                }
                break;

        }
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ShareSelectorDialog setOnCreateShareBitmap(OnCreateShareBitmap onCreateShareBitmap) {
        this.onCreateShareBitmap = onCreateShareBitmap;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share_selector;
    }


    /**
     * Has one callback for each share target plus one for saving; each gets the list of section
     * beans with their selected flags.
     */
    public interface OnCreateShareBitmap {
        void onShareToWX(List<ShareSelectorBean> selectorDataList);

        void onShareToWXMoment(List<ShareSelectorBean> selectorDataList);

        void onShareToQQ(List<ShareSelectorBean> selectorDataList);

        void onShareToQQZone(List<ShareSelectorBean> selectorDataList);

        void onSaveBitmap(List<ShareSelectorBean> selectorDataList);
    }
}
