/*
 * Lists the user's check records and opens a report screen for the record the user taps. initEvent
 * loads up to 100 records once and, on success, replaces the adapter's contents. A tap fetches
 * that record's full detail by id, then starts ReportActivity with it under the key "result".
 */
package com.brilario.meiji.ui.report.fragment;

import android.os.Bundle;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brilario.meiji.base.BaseListFragment;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.BasePageBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.report.ReportActivity;
import com.brilario.meiji.ui.report.adapter.CheckRecordAdapter;
import com.brilario.meiji.ui.report.bean.CheckRecordBean;
import com.brilario.meiji.ui.scan.bean.PostFace;

public class CheckRecordFragment extends BaseListFragment<CheckRecordAdapter, CheckRecordBean> {


    /**
     * Pull-to-refresh and load-more are both off, so onRefresh and onLoadMore stay empty and only
     * getRecord changes the list.
     */
    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        getRecord();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public CheckRecordAdapter getAdapter() {
        return new CheckRecordAdapter(mContext);
    }

    @Override
    public void onItemClick(View v, int position, CheckRecordBean item) {
        // Uses the one-argument getDetail, which requests the record by its id alone.
        getDetail(item.getId());
    }

    /**
     * 获取检测记录
     */
    private void getRecord() {
        // Requests page 1 with a page size of 100, so records past the first 100 never appear. A
        // non-success code keeps the current list and shows the server's message.
        apiGo(api().getReportList(Config.TOKEN, 1, 100), new OnResponse<BaseBean<BasePageBean<CheckRecordBean>>>() {
            @Override
            public void onNext(BaseBean<BasePageBean<CheckRecordBean>> bean) {
                super.onNext(bean);
                if (bean.isCodeSuccess()) {
                    adapter.resetDataList(bean.getData().getRows());
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }

    /**
     * 查看检测详情
     */
    private void getDetail(int reportId, int currentPosition) {
        // Requests detail rows as page 1 with size 1000 and opens the row at currentPosition. A
        // position at or past the number of returned rows makes get throw
        // IndexOutOfBoundsException.
        showLoadingDialog();
        apiGo(api().getReportDetail(Config.TOKEN, 1, 1000, reportId), new OnResponse<BaseBean<BasePageBean<PostFace>>>() {
            @Override
            public void onNext(BaseBean<BasePageBean<PostFace>> bean) {
                super.onNext(bean);
                // The dialog is dismissed before the code is checked, so it closes on success and
                // failure codes alike; onError covers a failed request.
                dismissLoadingDialog();
                if (bean.isCodeSuccess()) {
                    Bundle args = new Bundle();
                    args.putSerializable("result", bean.getData().getRows().get(currentPosition));
                    goActivity(ReportActivity.class, args);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 查看检测详情
     */
    private void getDetail(int reportId) {
        showLoadingDialog();
        apiGo(api().getReportDetail(Config.TOKEN, reportId), new OnResponse<BaseBean<PostFace>>() {
            @Override
            public void onNext(BaseBean<PostFace> bean) {
                super.onNext(bean);
                // A non-success code closes the loading dialog but shows no message and opens
                // nothing.
                dismissLoadingDialog();
                if (bean.isCodeSuccess()) {
                    Bundle args = new Bundle();
                    args.putSerializable("result", bean.getData());
                    goActivity(ReportActivity.class, args);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });
    }
}
