/*
 * Shows one product. On start it fetches the product record and its first reviews using the "id"
 * extra. It fills the header, the spec summary, the rich-text description and the image banner,
 * and keeps the record in mProductDetailBean for every later action; most click handlers return
 * early until that record has arrived. A lazily built spec popup lets the user pick one warehouse
 * entry and a quantity, then either posts a cart item or opens the order form with a one-item
 * list, depending on the arguments of the latest popupFahuo call. Favouriting toggles between two
 * endpoints and flips the star only on success, while sharing downloads the product picture on a
 * worker thread and hands it to a main-thread handler that shrinks it before a WeChat mini-program
 * share.
 */
package com.brilario.meiji.ui.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.base.MyApplication;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.ui.login.LoginActivity;
import com.brilario.meiji.ui.shop.adapter.GuiGeAdapter;
import com.brilario.meiji.ui.shop.adapter.ProductEvaluateAdapter;
import com.brilario.meiji.ui.shop.adapter.UseSubjectAdapter;
import com.brilario.meiji.ui.shop.bean.AddCarBean;
import com.brilario.meiji.ui.shop.bean.AddCollectionBean;
import com.brilario.meiji.ui.shop.bean.GoodsCommentBean;
import com.brilario.meiji.ui.shop.bean.ProductDetailBean;
import com.brilario.meiji.ui.shop.bean.ShopCarListBean;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.IsLoginUtil;
import com.brilario.meiji.utils.TextViewUtils;
import com.brilario.meiji.view.CustomBanner;
import com.brilario.meiji.view.VerticalWebView;
import com.brilario.meiji.wxapi.WXEntryActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The layout comes from getLayoutId. initView wires both lists and starts both network requests,
 * and initEvent does nothing.
 */
public class ProductDetailActivity extends BaseActivity {


    /**
     * Views of the main layout bound by annotation. The spec popup's controls are not among them;
     * popupFahuo looks them up by hand from the popup's own view.
     */
    @BindView(R.id.iv_shoucang)
    ImageView iv_shoucang;
    @BindView(R.id.iv_image)
    ImageView iv_image;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_chengfen)
    TextView tv_chengfen;
    @BindView(R.id.tv_yixuan)
    TextView tv_yixuan;
    @BindView(R.id.banner)
    CustomBanner banner;
    @BindView(R.id.wv_content)
    VerticalWebView wv_content;
    @BindView(R.id.rv_evaluate)
    RecyclerView rv_evaluate;
    @BindView(R.id.rv_subject)
    RecyclerView rv_subject;
    @BindView(R.id.tv_price)
    TextView tv_price;
    /**
     * Not bound by ButterKnife. It belongs to the popup layout and is looked up again on every
     * popupFahuo call.
     */
    TextView tv_price_pop;
    @BindView(R.id.tv_baozhang)
    TextView tv_baozhang;
    @BindView(R.id.tv_place)
    TextView tv_place;
    @BindView(R.id.tv_guige)
    TextView tv_guige;
    @BindView(R.id.tv_commentnum)
    TextView tv_commentnum;


    //商品详情
    ProductDetailBean mProductDetailBean;

    /**
     * Built on the first popupFahuo call from the record's warehouse list and reused afterwards.
     * While it is null, the popup buttons below have not been looked up yet, which is why the
     * lookup block is guarded by this check.
     */
    GuiGeAdapter mGuiGeAdapter;
    ProductEvaluateAdapter mProductEvaluateAdapter;
    /**
     * Backing list of the review adapter. goodsComment clears and refills this same object and
     * then notifies the adapter, so it must stay the instance passed to the adapter in initView.
     */
    List<GoodsCommentBean.RowsBean> mList = new ArrayList<>();
    UseSubjectAdapter mUseSubjectAdapter;
    /**
     * Backing list of the two-column grid; initView adds its only entries.
     */
    List<String> mList2 = new ArrayList<>();
    /**
     * Both popups are built once on first use and reused. Each open dims the activity window, and
     * each dismiss restores full opacity through the dismiss listener.
     */
    PopupWindow popupFahuo;
    PopupWindow popupBigPhoto;


    /**
     * Controls inside the spec popup, found together with the spec adapter on the first popupFahuo
     * call. tv_buy holds the quantity as text, and the plus and minus buttons, the order form and
     * getAddCar all parse it.
     */
    RecyclerView tv_s;
    TextView tv_buy;
    TextView tv_confirm;
    TextView tv_add_car;
    TextView tv_jian;
    TextView tv_jia;


    @Override
    public int getLayoutId() {
        return R.layout.activity_productdetail;
    }


    @Override
    public void initEvent() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The adapter starts around the still-empty mList; rows appear only after goodsComment
        // fills it and notifies.
        mProductEvaluateAdapter = new ProductEvaluateAdapter(R.layout.item_evaluate, mList, this);
        rv_evaluate.setLayoutManager(new LinearLayoutManager(this));
        rv_evaluate.setAdapter(mProductEvaluateAdapter);
        mProductEvaluateAdapter.notifyDataSetChanged();

        mUseSubjectAdapter = new UseSubjectAdapter(R.layout.item_use_subject, mList2, this);
        // Two columns, so the two entries added below fill exactly one row.
        rv_subject.setLayoutManager(new GridLayoutManager(this, 2));
        rv_subject.setAdapter(mUseSubjectAdapter);
        mList2.add("s");
        mList2.add("s");
        mUseSubjectAdapter.notifyDataSetChanged();


        // Both requests start together and finish independently; each updates only its own views,
        // so the order in which they answer does not matter.
        getProductDetail();

        goodsComment();


    }

    /**
     * Each map becomes one banner page, and the image URL is read under the "image" key, which
     * must match the key getProductDetail writes.
     */
    private void setBanner(CustomBanner banner, List<Map<String, Object>> mList) {
        banner.setData(mList, R.layout.item_banner_home, new CustomBanner.BindView<Map<String, Object>>() {
            @Override
            public void bind(Map<String, Object> item, View view) {
                ImageView iv = view.findViewById(R.id.iv_bg);
                String mImg = (String) item.get("image");
                ImageUtil.loadImage(mContext, iv, mImg);
            }
        });
    }

    Bitmap bitmap;
    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views. Only what 10, posted by returnBitMap's download thread, leads to a share.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    if (bitmap != null) {
                        // Re-encodes the downloaded bitmap as JPEG at quality 100, then decodes
                        // those bytes with inSampleSize 2, so a 1080x1080 picture comes back as
                        // 540x540 and is about a quarter of the pixels.
                        ByteArrayOutputStream fos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2;//图片宽高都为原来的二分之一，即图片为原来的四分之一
                        byte[] bs = fos.toByteArray();
                        Bitmap b = BitmapFactory.decodeByteArray(bs, 0, bs.length, options);
                        DebugLog.e("bitmap====wechat===压缩后图片的大小" + (b.getByteCount() / 1024 / 1024) + "M宽度为" + b.getWidth() + "高度为" + b.getHeight() + "bytes.length=  " + (bs.length / 1024) + "KBquality=20");
                        // The size test measures the JPEG of the original bitmap, not b. bs.length
                        // / 1024 truncates: 132095 bytes gives 128 and takes the else branch, while
                        // 132096 bytes gives 129. Both share the halved image: the share sends a
                        // PNG, which for the original can pass WeChat's 128 KB limit even when its
                        // JPEG stays under it.
                        if ((bs.length / 1024) > 128) {
                            WXEntryActivity.shareMiniProgram(b, mProductDetailBean.getProductId() + "", MyApplication.sApi, mProductDetailBean.getProductName(), mProductDetailBean.getProductName());
                        } else {
                            WXEntryActivity.shareMiniProgram(b, mProductDetailBean.getProductId() + "", MyApplication.sApi, mProductDetailBean.getProductName(), mProductDetailBean.getProductName());
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.ll_canshu, R.id.all_evaluate, R.id.ll_fahuo, R.id.ll_yixuan, R.id.ll_shoucang, R.id.tv_buy_now, R.id.tv_add_car, R.id.tv_fenxiang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The parameters popup needs no product record, so it opens even before the detail
            // request answers.
            case R.id.ll_canshu:
                showPop();
                break;
            case R.id.all_evaluate:
                // Forwards the same id extra this screen was opened with, so the full review list
                // belongs to the same product.
                Intent intent = new Intent(ProductDetailActivity.this, ProductEvaluateActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);

                break;
            // Both rows open the popup with btnnum 2: the cart button is visible and confirm,
            // labelled 立即购买, goes straight to the order form whatever the type.
            case R.id.ll_fahuo:
            case R.id.ll_yixuan:
                if (mProductDetailBean == null) return;
                popupFahuo(2, 0);
                break;
            case R.id.ll_shoucang:
                // Login is checked first. The record's isCollection flag then picks delete or add,
                // and only a successful response flips that flag, so repeated taps after a failure
                // retry the same call.
                if (!IsLoginUtil.isLogin(this)) return;
                if (mProductDetailBean == null) return;
                if (mProductDetailBean.isCollection()) {
                    productCollectionDelete();
                } else if (!mProductDetailBean.isCollection()) {
                    productCollection();
                }

                break;
            // Buy now passes btnnum 1 and type 2: the separate cart button is hidden, confirm
            // reads 确定, and confirm opens the order form.
            case R.id.tv_buy_now:
                if (!IsLoginUtil.isLogin(this)) return;
                if (mProductDetailBean == null) return;
                popupFahuo(1, 2);
                break;
            // Add to cart passes btnnum 1 and type 1: the cart button is hidden and confirm calls
            // getAddCar.
            case R.id.tv_add_car:
                if (!IsLoginUtil.isLogin(this)) return;
                if (mProductDetailBean == null) return;
                popupFahuo(1, 1);
                break;
            case R.id.tv_fenxiang:
                if (mProductDetailBean == null) return;
                // With a picture URL the share happens later, in the handler, once the download
                // thread posts message 10. The value returnBitMap hands back here is only the
                // field's current content. Without a URL, the bundled image is shared at once.
                if (mProductDetailBean.getPic().length() > 0) {
                    bitmap = returnBitMap(mProductDetailBean.getPic());
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.xiaochegnxu);
                    WXEntryActivity.shareMiniProgram(bitmap, mProductDetailBean.getProductId() + "", MyApplication.sApi, mProductDetailBean.getProductName(), mProductDetailBean.getProductName());
                }

                break;
            default:
                break;
        }
    }


    /**
     * Toggles the parameters popup. The PopupWindow is created on the first call only; while it
     * shows, the window alpha is 0.3 with FLAG_DIM_BEHIND added, and the dismiss listener puts
     * alpha back to 1.
     */
    private void showPop() {
        List<String> mList1 = new ArrayList<>();
        View topView = getLayoutInflater().inflate(R.layout.pop_cpcs, null);
        View v_close = topView.findViewById(R.id.v_close);
        if (popupBigPhoto == null) {
            popupBigPhoto = new PopupWindow(topView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupBigPhoto.setOutsideTouchable(true);
            popupBigPhoto.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupBigPhoto.setOutsideTouchable(true);
            popupBigPhoto.setTouchable(true);
        }
        if (popupBigPhoto.isShowing()) {
            popupBigPhoto.dismiss();
        } else {
            popupBigPhoto.showAtLocation(topView, Gravity.TOP, 0, 0);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        }
        // Set again on every call, replacing the earlier listener with an identical one.
        popupBigPhoto.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });


        v_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBigPhoto.dismiss();
            }
        });


    }

    /**
     * Opens or closes the spec popup. btnnum chooses the button layout and the confirm action: 2
     * always orders; otherwise type 1 adds to cart and any other type orders. Every listener below
     * is reassigned on each call, so the handlers capture the latest btnnum and type rather than
     * those of the first call.
     */
    private void popupFahuo(int btnnum, int type) {
        List<String> mList1 = new ArrayList<>();
        // 弹窗只创建一次，再次打开时沿用它显示的那份视图
        View topView = popupFahuo == null ? getLayoutInflater().inflate(R.layout.pop_fahuo, null) : popupFahuo.getContentView();
        View v_close = topView.findViewById(R.id.v_close);
        ImageView ri_img = topView.findViewById(R.id.ri_img);
        ImageView iv_close = topView.findViewById(R.id.iv_close);
        tv_price_pop = topView.findViewById(R.id.tv_price);
        // Each call resets the shown price and picture to the product-level values, even when a
        // spec stays selected from an earlier open; a spec tap then replaces the price with that
        // spec's price.
        tv_price_pop.setText("¥" + mProductDetailBean.getPrice());
        ImageUtil.loadImage(this, ri_img, mProductDetailBean.getPic());
        // First call only: find the popup's buttons and quantity views and attach the spec grid
        // with three columns.
        if (mGuiGeAdapter == null) {
            tv_buy = topView.findViewById(R.id.tv_buy);
            tv_confirm = topView.findViewById(R.id.tv_confirm);
            tv_add_car = topView.findViewById(R.id.tv_add_car);
            tv_jian = topView.findViewById(R.id.tv_jian);
            tv_jia = topView.findViewById(R.id.tv_jia);

            mGuiGeAdapter = new GuiGeAdapter(R.layout.item_shaixuan2, mProductDetailBean.getWarehouseList(), this);
            tv_s = topView.findViewById(R.id.tv_s);
            tv_s.setLayoutManager(new GridLayoutManager(this, 3));
            tv_s.setAdapter(mGuiGeAdapter);
            mGuiGeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single select: every other entry is cleared first, then the tapped one
                    // toggles, so at most one spec is selected and tapping the selected one leaves
                    // none. The price changes only when a tap selects; deselecting keeps the last
                    // price shown.
                    for (int i = 0; i < mGuiGeAdapter.getData().size(); i++) {
                        if (position != i) {
                            mGuiGeAdapter.getData().get(i).setSelect(false);
                        }

                    }
                    mProductDetailBean.getWarehouseList().get(position).setSelect(!(mProductDetailBean.getWarehouseList().get(position).isSelect()));
                    if (mProductDetailBean.getWarehouseList().get(position).isSelect()) {
                        tv_price_pop.setText("¥" + mProductDetailBean.getWarehouseList().get(position).getPrice());
                    }
                    mGuiGeAdapter.notifyDataSetChanged();

                }
            });
        }


        // The window wraps the view inflated on the first call. Later calls get that same view
        // back through getContentView, so every lookup above hits the views actually on screen.
        if (popupFahuo == null) {
            popupFahuo = new PopupWindow(topView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupFahuo.setOutsideTouchable(true);
            popupFahuo.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupFahuo.setOutsideTouchable(true);
            popupFahuo.setTouchable(true);
        }
        if (popupFahuo.isShowing()) {
            popupFahuo.dismiss();
        } else {
            popupFahuo.showAtLocation(topView, Gravity.TOP, 0, 0);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        }
        popupFahuo.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // With btnnum 1 the separate cart button is hidden because confirm itself performs the
        // action chosen by type.
        if (btnnum == 1) {
            tv_add_car.setVisibility(View.GONE);
            tv_confirm.setText("确定");
        } else {
            tv_add_car.setVisibility(View.VISIBLE);
            tv_confirm.setText("立即购买");
        }

        v_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupFahuo.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupFahuo.dismiss();
            }
        });

        tv_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAddCar();
            }
        });

        // Confirm requires a selected spec, with -1 meaning none. The loop keeps the last selected
        // entry, which under single select is the only one, and its standard text is copied into
        // the 已选 row before acting.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收集选中的商品信息
                int id = -1;
                ProductDetailBean.WarehouseListBean m = null;
                for (ProductDetailBean.WarehouseListBean a : mProductDetailBean.getWarehouseList()) {
                    if (a.isSelect()) {
                        id = a.getId();
                        m = a;
                    }
                }
                if (id != -1) { //有选中的规格时下单或加入购物车
                    tv_yixuan.setText(m.getStandard());
                    if (btnnum == 2) {
                        // Order path: a one-item list carrying this product, the selected spec as
                        // SKU, the spec price and the quantity parsed from tv_buy is passed as
                        // "data", with "from" set to 1. The spec picture is used when present,
                        // otherwise the product picture.
                        Intent intent = new Intent(ProductDetailActivity.this, FillInOrderActivity.class);
                        ArrayList<ShopCarListBean> mList = new ArrayList<>();
                        ShopCarListBean mCarListBean = new ShopCarListBean();
                        mCarListBean.setSelect(true);
                        mCarListBean.setQuantity(Integer.valueOf(tv_buy.getText().toString()));
                        mCarListBean.setProductId(mProductDetailBean.getProductId());
                        mCarListBean.setProductSkuId(id);
                        mCarListBean.setPrice(m.getPrice());
                        if (m != null && m.getPic() != null) {
                            mCarListBean.setProductPic(m.getPic());
                        } else {
                            mCarListBean.setProductPic(mProductDetailBean.getPic());
                        }
                        mCarListBean.setProductName(m.getProductName());
                        mList.add(mCarListBean);
                        intent.putExtra("data", mList);
                        intent.putExtra("from", 1);
                        startActivity(intent);
                    } else {
                        if (type == 1) {
                            getAddCar();
                        } else {
                            // Same order payload as the btnnum 2 branch, reached with btnnum 1 and
                            // any type other than 1.
                            Intent intent = new Intent(ProductDetailActivity.this, FillInOrderActivity.class);
                            ArrayList<ShopCarListBean> mList = new ArrayList<>();
                            ShopCarListBean mCarListBean = new ShopCarListBean();
                            mCarListBean.setSelect(true);
                            mCarListBean.setQuantity(Integer.valueOf(tv_buy.getText().toString()));
                            mCarListBean.setProductId(mProductDetailBean.getProductId());
                            mCarListBean.setProductSkuId(id);
                            mCarListBean.setPrice(m.getPrice());
                            if (m != null && m.getPic() != null) {
                                mCarListBean.setProductPic(m.getPic());
                            } else {
                                mCarListBean.setProductPic(mProductDetailBean.getPic());
                            }
                            mCarListBean.setProductName(m.getProductName());
                            mList.add(mCarListBean);
                            intent.putExtra("data", mList);
                            intent.putExtra("from", 1);
                            startActivity(intent);
                        }
                    }

                } else {
                    Toast.makeText(ProductDetailActivity.this, "请选择规格", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Plus has no upper bound; it parses the current text, adds one and writes it back.
        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int X = Integer.valueOf(tv_buy.getText().toString());
                X++;
                tv_buy.setText(X + "");
            }
        });
        // Minus refuses to go below 1: at 1 it only shows a toast, so the buttons never lower the
        // quantity to 0.
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int X = Integer.valueOf(tv_buy.getText().toString());
                if (X == 1) {
                    Toast.makeText(ProductDetailActivity.this, "购买数量不可以小于等于0", Toast.LENGTH_SHORT).show();
                    return;
                }
                X--;
                tv_buy.setText(X + "");
            }
        });

    }


    /**
     * Requests the product by the id extra on the io scheduler and updates views on the main
     * thread. Only code 200 stores the record that the click handlers wait for. Code 500 and other
     * codes only show a toast, and transport errors are ignored, so in those cases the record
     * stays null.
     */
    public void getProductDetail() {
        api().getProductDetail(Config.TOKEN, getIntent().getStringExtra("id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ProductDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<ProductDetailBean> s) {
                        if (s.getCode().equals("200")) {
                            mProductDetailBean = s.getData();
                            ImageUtil.loadImage(ProductDetailActivity.this, iv_image, s.getData().getPic());
                            tv_price.setText("¥" + s.getData().getPrice());
                            // Name and category are joined with no separator between them.
                            tv_title.setText(s.getData().getProductName() + s.getData().getProductCategoryName());
                            tv_place.setText(s.getData().getPlace() == null ? "-" : s.getData().getPlace());
                            tv_baozhang.setText(s.getData().getSafeguard() != null ? s.getData().getSafeguard() + "" : "-");
                            String mm = "";
                            // Builds the spec summary: each non-empty standard is prefixed by two
                            // spaces, so standards "S", "" and "M" give "  S  M".
                            for (ProductDetailBean.WarehouseListBean a : s.getData().getWarehouseList()) {
                                if (a.getStandard() != null && a.getStandard().length() > 0) {
                                    mm = mm + "  " + a.getStandard();
                                }
                            }
                            tv_guige.setText(mm);
                            wv_content.setWebContent(TextViewUtils.setWebVIewImage(s.getData().getDescription() != null ? s.getData().getDescription() : ""));
                            // The star icon mirrors the server's collection flag; later toggles
                            // keep the icon and the flag in step.
                            if (s.getData().isCollection()) {
                                iv_shoucang.setImageResource(R.mipmap.icon_star_full);
                            } else {
                                iv_shoucang.setImageResource(R.mipmap.shoucang);
                            }

                            // albumPics is one comma-separated string: "a.jpg,b.jpg" becomes two
                            // maps and so two banner pages. An empty or missing value leaves the
                            // banner unset.
                            if (s.getData().getAlbumPics() != null && s.getData().getAlbumPics().length() > 0) {
                                List<String> mm2 = Arrays.asList(s.getData().getAlbumPics().split(","));
                                List<Map<String, Object>> mList = new ArrayList<>();
                                for (int i = 0; i < mm2.size(); i++) {
                                    Map<String, Object> mmm = new HashMap<>();
                                    mmm.put("image", mm2.get(i));

                                    mList.add(mmm);
                                }
                                setBanner(banner, mList);
                            }


                        } else if (s.getCode().equals("500")) {
                            Toast.makeText(ProductDetailActivity.this, "服务器500", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProductDetailActivity.this, s.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * Fetches reviews for the same id. The header shows the server's total, while the list shows
     * at most three rows.
     */
    public void goodsComment() {
        api().goodsComment(Config.TOKEN, getIntent().getStringExtra("id"), 1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<GoodsCommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<GoodsCommentBean> s) {
                        if (s.getCode().equals("200")) {
                            tv_commentnum.setText("宝贝评价(" + s.getData().getTotal() + ")");
                            mList.clear();
                            // More than three rows keeps the first three; three or fewer keeps
                            // all. Five rows show three, and exactly three rows take the else
                            // branch and all three show.
                            if (s.getData().getRows().size() > 3) {
                                mList.add(s.getData().getRows().get(0));
                                mList.add(s.getData().getRows().get(1));
                                mList.add(s.getData().getRows().get(2));
                            } else {
                                mList.addAll(s.getData().getRows());
                            }

                            mProductEvaluateAdapter.notifyDataSetChanged();
                            DebugLog.e("jieg===" + s.getData().getTotal());
                        } else {
                            Toast.makeText(ProductDetailActivity.this, s.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * Builds the cart request from the record and the popup: the quantity is sent as the raw
     * tv_buy text and the price comes from the selected spec. It returns silently without a record
     * and shows a toast when no spec is selected.
     */
    public void getAddCar() {
        if (mProductDetailBean == null) return;
        Gson gson = new Gson();
        AddCarBean mAddCarBean = new AddCarBean();
        mAddCarBean.setProductId(mProductDetailBean.getProductId());
        mAddCarBean.setQuantity(tv_buy.getText().toString());
        for (ProductDetailBean.WarehouseListBean mWarehouseListBean : mProductDetailBean.getWarehouseList()) {
            if (mWarehouseListBean.isSelect()) {
                mAddCarBean.setPrice(mWarehouseListBean.getPrice());
            }

        }
        // -1 again marks "no spec selected"; here the spec id is held as a double before it goes
        // into the request.
        double id = -1;
        ProductDetailBean.WarehouseListBean m = null;
        for (ProductDetailBean.WarehouseListBean a : mProductDetailBean.getWarehouseList()) {
            if (a.isSelect()) {
                id = a.getId();
                m = a;
            }
        }
        if (id != -1) { //有选中的规格时加入购物车
            mAddCarBean.setProductSkuId(id);
            // The spec picture wins when present, otherwise the product picture is sent.
            if (m != null && m.getPic() != null) {
                mAddCarBean.setProductPic(m.getPic());
            } else {
                mAddCarBean.setProductPic(mProductDetailBean.getPic());
            }
            mAddCarBean.setProductName(m.getProductName());
            String json = gson.toJson(mAddCarBean);
            DebugLog.e("json===" + json);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
            api().addCar(Config.TOKEN, requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseBean<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseBean<String> s) {
                            // This code sends the user to login and closes this screen. Code 200
                            // shows a toast and closes the popup, and any other code shows the
                            // server message; transport errors show the shared server error toast.
                            if (s.getCode().equals("00700d001")) {
                                Intent intent2 = new Intent(ProductDetailActivity.this, LoginActivity.class);
                                startActivity(intent2);
                                finish();
                            } else if (s.getCode().equals("200")) {
                                Toast.makeText(ProductDetailActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                                popupFahuo.dismiss();
                            } else {
                                Toast.makeText(ProductDetailActivity.this, s.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showServerErrorToast();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        } else {
            Toast.makeText(ProductDetailActivity.this, "请选择规格", Toast.LENGTH_SHORT).show();
        }
    }


    //取消收藏
    public void productCollectionDelete() {
        // Removes the favourite. Only code 200 clears the flag and switches to the empty star, so
        // after a failure both stay as they were and the next tap tries deletion again.
        api().productCollectionDelete(Config.TOKEN, mProductDetailBean.getProductId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<String> s) {
                        if (s.getCode().equals("200")) {
                            mProductDetailBean.setCollection(false);
                            iv_shoucang.setImageResource(R.mipmap.shoucang);
                        } else {
                            Toast.makeText(ProductDetailActivity.this, s.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //收藏
    public void productCollection() {
        // Sends product id, price, name and picture as JSON. On code 200 the flag becomes true,
        // which makes the next tap call productCollectionDelete.
        AddCollectionBean mAddCollectionBean = new AddCollectionBean();
        mAddCollectionBean.setProductId(mProductDetailBean.getProductId());
        mAddCollectionBean.setPrice(mProductDetailBean.getPrice());
        mAddCollectionBean.setProductName(mProductDetailBean.getProductName());
        mAddCollectionBean.setProductPic(mProductDetailBean.getPic());


        String json = new Gson().toJson(mAddCollectionBean);
        DebugLog.e("json===" + json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        api().productCollection(Config.TOKEN, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<String> s) {
                        if (s.getCode().equals("200")) {
                            mProductDetailBean.setCollection(true);
                            iv_shoucang.setImageResource(R.mipmap.icon_star_full);
                        } else {
                            Toast.makeText(ProductDetailActivity.this, s.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Starts the download on a new thread and returns the bitmap field right away without waiting
     * for it, so the caller gets whatever the field held before. The thread stores the decoded
     * image in bitmap and posts message 10 so the handler performs the share.
     */
    public Bitmap returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    // A malformed URL ends the thread quietly: nothing is posted, so no share and
                    // no toast follow.
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // If decoding fails, bitmap becomes null and the handler skips the share,
                    // because it checks for null first.
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();

                    // The handler acts only on what 10; obj is never read.
                    Message msg = new Message();
                    msg.what = 10;
                    msg.obj = 0;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // I/O failures are reported on the UI thread, because a toast cannot be shown
                    // from this worker thread.
                    runOnUiThread(() -> showServerErrorToast());
                }
            }
        }).start();
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, recycles the last downloaded or bundled bitmap and clears the
        // field, then drops any messages already queued for the handler.
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        //释放bitmap
        mHandler.removeCallbacksAndMessages(null); //防止内存泄漏 ,不加此处runnable还执行
    }
}
