/*
 * Shows a skin test result and its recommended products. initView first wires the product list. It
 * then reads a PostFace from the inherited bundle under the key result and fills the age, skin
 * type, sensitivity, avatar and description views from it, passing its product list to the
 * adapter. The two private helpers turn the code strings into display labels, and tapping buy on a
 * product opens the product detail screen.
 */
package com.brilario.meiji.ui.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.base.ItemDivider;
import com.brilario.meiji.ui.report.adapter.ProductionAdapter;
import com.brilario.meiji.ui.report.bean.ProductionBean;
import com.brilario.meiji.ui.scan.bean.PostFace;
import com.brilario.meiji.ui.shop.ProductDetailActivity;
import com.brilario.meiji.view.CircleImageView;

public class PlanActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_sensibility)
    TextView tvSensibility;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Adapter for the recommended products. Its buy-click listener is set once in initView.
     */
    private ProductionAdapter adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new ProductionAdapter(mContext);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // A transparent 12 dp divider that only adds spacing between items.
        rv.addItemDecoration(new ItemDivider((int) getResources().getDimension(R.dimen.dp_12), Color.TRANSPARENT));
        PostFace bean = (PostFace) bundle.getSerializable("result");
        if (bean != null) {
            // The name view is hidden whenever a result is present.
            tvName.setVisibility(View.GONE);
            // Shows the age result number followed by a unit suffix.
            tvAge.setText(bean.getMemberDetectType().getAge().getResult() + "岁");
            tvType.setText(getSkinType(bean.getMemberDetectType().getSkinType().getType()));
            tvSensibility.setText(getSensibility(bean.getMemberDetectType().getSensitive().getType()));
            // The image address is the configured base address followed by the detection file
            // name.
            ImageUtil.loadImage(mContext, ivAvatar, com.brilario.meiji.base.Config.BASE_IP_IMAGE + bean.getMemberDetectType().getFilename(), R.color.divider);
            // A null or empty description falls back to a fixed text instead of leaving the view
            // blank.
            if (TextUtils.isEmpty(bean.getDes())) {
                tvContent.setText("无");
            } else {
                tvContent.setText(bean.getDes());
            }
            // A null product list leaves the adapter as it is. Otherwise the list is passed to
            // resetDataList.
            if (bean.getProductList() != null) {
                adapter.resetDataList(bean.getProductList());
            }
        } else {
            // With no result, the views keep their layout defaults and only a toast is shown.
            showToast("暂无数据");
        }

        // This listener is registered even when no result arrived.
        adapter.setOnProductionClickListener(new ProductionAdapter.OnProductionClickListener() {
            @Override
            public void onBuyClick(int position, ProductionBean productionBean) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // The product id is passed as a string extra under the key id, so 42 becomes "42".
                intent.putExtra("id", String.valueOf(productionBean.getProductId()));
                startActivity(intent);
            }
        });
    }

    /**
     * Maps a skin-type code to its label. Any other code, including null, yields an empty string,
     * because each equals call is made on the constant.
     */
    private String getSkinType(String type){
        String typeChinese="";
        if ("mix".equals(type)){
            typeChinese="混合性";
        }else if ("oil".equals(type)){
            typeChinese="油性";
        }else if ("dry".equals(type)){
            typeChinese="干性";
        }else if ("mid".equals(type)){
            typeChinese="中性";
        }else  if ("mid_oil".equals(type)){
            typeChinese="中性偏油";
        } else  if ("mid_dry".equals(type)){
            typeChinese="中性偏干";
        }
        return typeChinese;
    }
    /**
     * Works the same way for sensitivity: sensitive, tolerance and normal each map to a label, and
     * anything else, null included, yields an empty string.
     */
    private String getSensibility(String type){
        String typeChinese="";
        if ("sensitive".equals(type)){
            typeChinese="敏感";
        }else if ("tolerance".equals(type)){
            typeChinese="耐受";
        }else if ("normal".equals(type)){
            typeChinese="中性";
        }
        return typeChinese;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_plan;
    }

    @Override
    public void initEvent() {

    }
}
