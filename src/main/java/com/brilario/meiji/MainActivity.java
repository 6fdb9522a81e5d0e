/*
 * Hosts a two-page ViewPager (HomeFragment, then MineFragment) kept in step with a RadioGroup,
 * plus a scan entry that checks permissions before opening ScanActivity. initView runs from
 * BaseActivity.onCreate after the views are bound; it fills listfrag and attaches MyAdapter.
 * Swipes reach onPageSelected, which checks the matching radio button. Taps reach onViewClicked,
 * which moves the pager, guards the second tab with a login check and shows or hides
 * rl_paizhaocefu. mMineFragment is shared by onPageSelected and onAttachFragment, which repoints
 * it at a restored instance.
 */
package com.brilario.meiji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.ui.main.HomeFragment;
import com.brilario.meiji.ui.main.MineFragment;
import com.brilario.meiji.ui.scan.ScanActivity;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.IsLoginUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.optim_pager)
    ViewPager pager;
    @BindView(R.id.main_rad1)
    RadioButton mainRad1;
    @BindView(R.id.main_rad2)
    RadioButton mainRad2;
    @BindView(R.id.iv_cream)
    ImageView iv_cream;
    @BindView(R.id.main_group)
    RadioGroup mainGroup;
    @BindView(R.id.rl_paizhaocefu)
    RelativeLayout rl_paizhaocefu;
    /**
     * Created in initView; it serves its pages from listfrag.
     */
    MyAdapter myAdapter;
    /**
     * The list order is the page index: 0 is the home page and 1 is the mine page. onPageSelected
     * and onViewClicked assume this order.
     */
    private List<Fragment> listfrag = new ArrayList<>();
    /**
     * Created together with the activity, so getItem returns these instances unless the
     * FragmentManager restored its own.
     */
    private HomeFragment mHomeFragment = new HomeFragment();
    /**
     * May be replaced in onAttachFragment; onPageSelected always calls the current value.
     */
    private MineFragment mMineFragment = new MineFragment();
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        DebugLog.e("mcccc===");
        listfrag.add(mHomeFragment);
        listfrag.add(mMineFragment);
        myAdapter = new MyAdapter(getSupportFragmentManager());
        // With only two pages, a limit of 2 keeps both pages attached, so switching tabs does not
        // rebuild either fragment.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(myAdapter);
        // Runs before the listener is added, so this first selection does not reach onPageSelected
        // or call getPan.
        pager.setCurrentItem(0, false);
        pager.addOnPageChangeListener(this);
    }

    /**
     * When the activity is recreated, the adapter reuses the pages the FragmentManager restores
     * and never calls getItem, so the field must point at the restored mine page.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof MineFragment) {
            mMineFragment = (MineFragment) fragment;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 are ignored. RadioGroup.check changes only the checked
        // state and performs no click, so onViewClicked is not re-entered from here.
        switch (position) {
            case 0:

                mainGroup.check(R.id.main_rad1);
                break;
            case 1:
                mainGroup.check(R.id.main_rad2);
                DebugLog.e("getInfo=====2");
                // Runs on every selection of page 1, whether it comes from a swipe or from the
                // main_rad2 tap through setCurrentItem.
                mMineFragment.getPan();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.main_rad1, R.id.main_rad2, R.id.iv_cream, R.id.tv_paizhaocefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_rad1:
                // Lets the layout extend under the status bar while keeping a stable layout. The
                // same flags are applied for either tab.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                pager.setCurrentItem(0, false);
                // Hides the panel that the iv_cream tap opens.
                rl_paizhaocefu.setVisibility(View.GONE);

                break;
            case R.id.main_rad2:
                // If not logged in, return before switching, so the pager stays on its current
                // page and the home tab is checked again.
                if(!IsLoginUtil.isLogin(MainActivity.this)){
                    mainGroup.check(R.id.main_rad1);
                    return;
                }
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                pager.setCurrentItem(1, false);
                rl_paizhaocefu.setVisibility(View.GONE);

                break;
            case R.id.iv_cream:
                // Only shown here. It is hidden again by either tab button.
                rl_paizhaocefu.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_paizhaocefu:
                // checkPermission is true when a permission is missing. ScanActivity opens only
                // when the storage and camera permissions requested here are both granted. A grant
                // in this branch does not open it; the next tap does.
                if(checkPermission(this)){
                    getPermissions(this, new OnPermissionSuccessListener() {
                        @Override
                        public void permissionSuccess() {

                        }
                    }, Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA);
                }else {
                    startActivity(new Intent(this, ScanActivity.class));
                }
                break;
        }
    }

    /**
     * The fragments are built in advance and held in listfrag, so getItem only looks them up by
     * index. Because destroyItem does nothing, pages that leave the offscreen range stay attached.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position is bounded by getCount; with two entries, only 0 and 1 are valid.
            return listfrag.get(position);
        }

        @Override
        public int getCount() {
            // Returns 2 once initView has run, and 0 before that.
            return listfrag.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面，保留已创建的Fragment
        }
    }
    /**
     * 权限成功
     */
    public interface OnPermissionSuccessListener {
        /**
         * Called only when every requested permission is granted.
         */
        void permissionSuccess();
    }

    /**
     * 申请权限，全部授予后回调
     */
    public void getPermissions(Activity context, final OnPermissionSuccessListener onPermissionSuccessListener, String... permission) {
        // Sends one request for all the given permissions. The listener is called only when the
        // result grants all of them; a partial grant does nothing.
        XXPermissions.with(context)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all){
                            onPermissionSuccessListener.permissionSuccess();
                        }



                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                            // Shown for any denial, whether or not the never flag is set.
                            showToast("权限获取失败");


                    }
                });
    }
    /**
     * 是否缺少相机或存储权限
     */
    public boolean checkPermission(Activity activity) {
        // True if the storage or camera permission that onViewClicked requests is not granted.
        return !XXPermissions.isGranted(activity, Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA);
    }


}
