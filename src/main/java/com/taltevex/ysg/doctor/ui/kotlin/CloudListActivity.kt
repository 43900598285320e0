/*
 * Shows a list of patient visits filtered by the "flag" extra, drawing each row's status and
 * actions from its oFlag and letting the doctor move a visit from one state to another. The list
 * lives in CloudListViewModel. onResume and pull-to-refresh call getCloudList with the flag, and
 * the activity reacts to two LiveData signals: getDataChanged shows and redraws the list, and
 * getDataEmpty swaps in the empty view. MyAdapter reads viewModel.getList() on every count and
 * bind instead of keeping its own copy, so the rows always show the list the ViewModel last
 * published. Row actions either open another screen with ids in a Bundle, or call changeFlag and
 * then request the list again.
 */
package com.taltevex.ysg.doctor.ui.kotlin

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.helper.ImageLoader
import app.helper.StringUtils
import app.helper.ToastUtils

import com.taltevex.ysg.doctor.R
import com.taltevex.ysg.doctor.base.BaseActivity
import com.taltevex.ysg.doctor.ui.ChatActivity
import com.taltevex.ysg.doctor.ui.SendMessageActivity
import com.taltevex.ysg.doctor.ui.WebViewActivity
import com.taltevex.ysg.doctor.ui.activity.prescription.AddCaseActivity
import com.taltevex.ysg.doctor.ui.activity.prescription.PrescriptionListActivity
import com.taltevex.ysg.doctor.viewmodel.CloudListViewModel

import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CloudListActivity : BaseActivity() {
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refreshLayout) }
    private val cl_empty by lazy { findViewById<View>(R.id.cl_empty) }
    private val tv_title by lazy { findViewById<TextView>(R.id.tv_title) }

    // Obtained lazily through ViewModelProviders scoped to this activity, so the same ViewModel
    // and its list survive configuration changes and are shared by the adapter and both observers.
    private val viewModel by lazy { ViewModelProviders.of(this).get(CloudListViewModel::class.java) }
    // Assigned in initViews before it is set on the RecyclerView; the dataChanged observer calls
    // notifyDataSetChanged on it.
    lateinit var myAdapter: MyAdapter
    // Filter code from the launching intent. It picks the title and is passed to every
    // getCloudList call, and in the adapter the value "304" hides the three action buttons on each
    // row.
    private var flagStatus: String? = null

    override fun initData() {
        flagStatus = intent.getStringExtra("flag")
    }

    override fun initViews() {
        val linearLayoutManager = LinearLayoutManager(this)
        myAdapter = MyAdapter()
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = myAdapter

        //SmartRefreshLayout下拉刷新的箭头颜色
        refreshLayout.setPrimaryColors(Color.parseColor("#FFFFFF"), Color.parseColor("#FF55B8A9"))
        // Only pull-to-refresh is used because the whole list is reloaded at once, so load-more is
        // switched off and its listener does nothing.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            // A refresh re-requests the list for the current filter; the dataChanged observer
            // below is what ends the spinner, by calling finishRefresh(true).
            viewModel.getCloudList(flagStatus!!)
        }
        refreshLayout.setOnLoadMoreListener { }

        // On each change the list becomes visible again, cl_empty is hidden, every row is redrawn
        // from getList() and the pull-to-refresh animation is finished.
        viewModel.getDataChanged().observe(this, Observer<Int> {
            refreshLayout.visibility = View.VISIBLE
            cl_empty.visibility = View.GONE
            myAdapter.notifyDataSetChanged()
            refreshLayout.finishRefresh(true)
        })
        // On an empty result the whole refresh layout is hidden and cl_empty is shown; a later
        // dataChanged event reverses this.
        viewModel.getDataEmpty().observe(this, Observer<Int> {
            refreshLayout.visibility = View.GONE
            cl_empty.visibility = View.VISIBLE
        })

        // The title follows the filter code; any other value leaves tv_title as the layout defines
        // it.
        when (flagStatus) {
            "300" -> {
                tv_title.text = "全部预约"
            }
            "302" -> {
                tv_title.text = "云门诊进行中"
            }
            "304" -> {
                tv_title.text = "历史记录"
            }
        }
    }

    // An inner class so that it can reach viewModel, flagStatus and the activity's startActivity
    // helper; it holds no data of its own.
    inner class MyAdapter : RecyclerView.Adapter<MyAdapter.Holder>() {
        override fun getItemCount(): Int {
            // The count comes straight from the ViewModel list, so that list must only change
            // together with a notifyDataSetChanged, as it does in the dataChanged observer.
            return viewModel.getList().size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(mContext).inflate(R.layout.item_cloud, parent, false))
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.tv_name.text = viewModel.getList()[position].pName
            // Sex and age are joined with two spaces after each, so pSex "女" and pAge 30 give "女
            // 30  ".
            holder.tv_detail.text =
                viewModel.getList()[position].pSex + "  " + viewModel.getList()[position].pAge + "  "
            holder.tv_time.text = "预约时间:" + viewModel.getList()[position].scheduleTime
            // Both optional controls start hidden on every bind, so a recycled row never keeps
            // them from another item; only the 304 and 308 branches below show them again.
            holder.btn_confirm.visibility = View.GONE
            holder.tv_end_chat.visibility = View.GONE
            // Text colors and the backgrounds also start from the layout's values on every
            // bind, so a recycled row never keeps the grey or tinted look of another item.
            holder.tv_status.setTextColor(holder.statusColors)
            holder.tv_name.setTextColor(holder.nameColors)
            holder.tv_detail.setTextColor(holder.detailColors)
            holder.tv_time.setTextColor(holder.timeColors)
            holder.tv_look_chufang.setTextColor(holder.lookChufangColors)
            holder.tv_send_sms.setTextColor(holder.sendSmsColors)
            holder.tv_three.setTextColor(holder.threeColors)
            holder.ll_cloud.background = holder.cloudBackgroundState?.newDrawable()
            holder.tv_status.setBackgroundResource(R.drawable.shape_solid_main)
            holder.tv_look_chufang.setBackgroundResource(R.drawable.shape_stroke_main)
            holder.tv_send_sms.setBackgroundResource(R.drawable.shape_stroke_main)
            holder.tv_three.setBackgroundResource(R.drawable.shape_stroke_main)
            // A snapshot of the row's fields at bind time. The tv_look_chufang listener decides by
            // this oFlag, not by the list's value at click time.
            val oFlag: Int = viewModel.getList()[position].oFlag
            val isSocial = viewModel.getList()[position].isSocial
            val avatar = viewModel.getList()[position].avatar
            val pSex = viewModel.getList()[position].pSex

            // Tapping anywhere on the row opens ChatActivity with the visit id, its oFlag and its
            // readyFlag, whatever the status.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val bundle = Bundle()
                    bundle.putSerializable("diagnoseId", viewModel.getList()[position].oId)
                    bundle.putSerializable("oFlag", viewModel.getList()[position].oFlag)
                    bundle.putSerializable("readyFlag", viewModel.getList()[position].readyFlag)
                    startActivity(ChatActivity::class.java, bundle)
                }
            })

            // Rows in the "304" list get no action buttons; every other filter shows all three.
            if ("304".equals(flagStatus)) {
                holder.tv_look_chufang.visibility = View.GONE
                holder.tv_send_sms.visibility = View.GONE
                holder.tv_three.visibility = View.GONE
            } else {
                holder.tv_look_chufang.visibility = View.VISIBLE
                holder.tv_send_sms.visibility = View.VISIBLE
                holder.tv_three.visibility = View.VISIBLE
            }

            // This only chooses the status label text; colors and buttons are set in the oFlag
            // chain below. For 302 the label depends on readyFlag, where 1 selects 已报到.
            when (viewModel.getList()[position].oFlag) {
                301 -> {
                    //代付款
                    holder.tv_status.text = "代付款"
                }
                302 -> {
                    if (viewModel.getList()[position].readyFlag == 1) {
                        holder.tv_status.text = "已报到"
                    } else {
                        holder.tv_status.text = "未报到"
                    }
                }
                303 -> {
                    //进行中
                    holder.tv_status.text = "进行中"
                }
                304 -> {
                    //已结束
                    holder.tv_status.text = "已结束"
                }
                305 -> {
                    holder.tv_status.text = "已爽约"
                }
                306 -> {
                    holder.tv_status.text = "已取消"
                }
                307 -> {
                    holder.tv_status.text = "医保支付失败"
                }
                308 -> {
                    holder.tv_status.text = "等待结束"
                }
            }


            // Per-status styling and actions. 304 gets a supplement button when supplementFlag is
            // non-zero, 305 to 307 are greyed out, 308 shows the end-chat control, 303 tints the
            // whole card, and 302 is green when readyFlag is 1 and grey otherwise.
            if (oFlag == 304) {
                holder.tv_status.setBackgroundResource(R.drawable.shape_solid_main)
                if (viewModel.getList()[position].supplementFlag == 0) {
                    //设置成不显示
                    holder.btn_confirm.visibility = View.GONE
                } else {
                    holder.btn_confirm.visibility = View.VISIBLE
                }
                holder.btn_confirm.text = "补充处方"
                // Opens PrescriptionListActivity for this visit id.
                holder.btn_confirm.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val bundle = Bundle()
                        bundle.putSerializable("diagnoseId", viewModel.getList()[position].oId)
                        startActivity(PrescriptionListActivity::class.java, bundle)
                    }
                })
            } else if (oFlag == 305 || oFlag == 306 || oFlag == 307) {
                // These states have no actions of their own: the status chip, name, details and
                // time are all drawn grey.
                holder.tv_status.setTextColor(Color.parseColor("#999999"))
                holder.tv_status.setBackgroundResource(R.drawable.shape_solid_f6f6f6)
                holder.tv_name.setTextColor(Color.parseColor("#999999"))
                holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.commonGrey))
                holder.tv_detail.setTextColor(ContextCompat.getColor(mContext, R.color.commonGrey))
                holder.tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.commonGrey))
            } else if (oFlag == 308) {
                //可以结束会话
                holder.tv_end_chat.visibility = View.VISIBLE
                // For 308 the first button leads to the prescription list, matching its click
                // handler below.
                holder.tv_look_chufang.text = "查看处方"
                holder.tv_status.setBackgroundResource(R.drawable.shape_solid_main)
                holder.tv_status.setBackgroundResource(R.drawable.shape_solid_main)
                holder.tv_look_chufang.setBackgroundResource(R.drawable.shape_stroke_main)
                holder.tv_send_sms.setBackgroundResource(R.drawable.shape_stroke_main)
                holder.tv_three.setBackgroundResource(R.drawable.shape_stroke_main)

                holder.tv_look_chufang.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.mainGreen
                    )
                )
                holder.tv_send_sms.setTextColor(ContextCompat.getColor(mContext, R.color.mainGreen))
                holder.tv_three.setTextColor(ContextCompat.getColor(mContext, R.color.mainGreen))
            } else if (oFlag == 303) {
                //进行中
                holder.ll_cloud.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.E1455b8a9
                    )
                )
                // For 303 the first button opens AddCaseActivity, matching its click handler
                // below.
                holder.tv_look_chufang.text = "诊断意见"
                holder.tv_status.setBackgroundResource(R.drawable.shape_solid_main)
                holder.tv_look_chufang.setBackgroundResource(R.drawable.shape_stroke_main)
                holder.tv_send_sms.setBackgroundResource(R.drawable.shape_stroke_main)
                holder.tv_three.setBackgroundResource(R.drawable.shape_stroke_main)

                holder.tv_look_chufang.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.mainGreen
                    )
                )
                holder.tv_send_sms.setTextColor(ContextCompat.getColor(mContext, R.color.mainGreen))
                holder.tv_three.setTextColor(ContextCompat.getColor(mContext, R.color.mainGreen))
            } else if (oFlag == 302) {
                //已报到
                if (viewModel.getList()[position].readyFlag == 1) {
                    // For a checked-in patient the buttons are drawn green, and tapping the first
                    // one starts the visit.
                    holder.tv_look_chufang.text = "开始诊断"
                    holder.tv_look_chufang.setBackgroundResource(R.drawable.shape_stroke_main)
                    holder.tv_send_sms.setBackgroundResource(R.drawable.shape_stroke_main)
                    holder.tv_three.setBackgroundResource(R.drawable.shape_stroke_main)

                    holder.tv_look_chufang.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.mainGreen
                        )
                    )
                    holder.tv_send_sms.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.mainGreen
                        )
                    )
                    holder.tv_three.setTextColor(ContextCompat.getColor(mContext, R.color.mainGreen))
                } else {
                    // When the patient has not checked in, the label is the same but everything is
                    // grey. Tapping it only shows a toast, because the click handler requires
                    // readyFlag 1.
                    holder.tv_look_chufang.text = "开始诊断"
                    holder.tv_status.setTextColor(Color.parseColor("#999999"))
                    holder.tv_status.setBackgroundResource(R.drawable.shape_solid_f6f6f6)
                    holder.tv_look_chufang.setBackgroundResource(R.drawable.shape_stroke_gray)
                    holder.tv_look_chufang.setTextColor(Color.parseColor("#999999"))
                    holder.tv_send_sms.setBackgroundResource(R.drawable.shape_stroke_gray)
                    holder.tv_send_sms.setTextColor(Color.parseColor("#999999"))
                    holder.tv_three.setBackgroundResource(R.drawable.shape_stroke_gray)
                    holder.tv_three.setTextColor(Color.parseColor("#999999"))

                    holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.commonGrey))
                    holder.tv_detail.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.commonGrey
                        )
                    )
                    holder.tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.commonGrey))
                }

                // Opens the chat like the row click does; if the patient has checked in, the visit
                // is also moved to status 303 through changeFlag.
                holder.btn_confirm.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val bundle = Bundle()
                        bundle.putSerializable("diagnoseId", viewModel.getList()[position].oId)
                        bundle.putSerializable("oFlag", viewModel.getList()[position].oFlag)
                        bundle.putSerializable("readyFlag", viewModel.getList()[position].readyFlag)
                        startActivity(ChatActivity::class.java, bundle)
                        if (viewModel.getList()[position].oFlag == 302 && viewModel.getList()[position].readyFlag == 1) {
                            viewModel.changeFlag(viewModel.getList()[position].oId, "303")
                        }
                    }
                })

            }
            // An isSocial of "0" picks icon_no_yibao; any other value, null included, picks
            // icon_yibao.
            if ("0".equals(isSocial)) {
                holder.iv_yibao.setImageResource(R.mipmap.icon_no_yibao)
            } else {
                holder.iv_yibao.setImageResource(R.mipmap.icon_yibao)
            }
            // A non-empty avatar is loaded through ImageLoader. Otherwise a default picture is
            // chosen by sex: "女" selects icon_girl, and anything else, null included, selects
            // icon_boy.
            if (!StringUtils.isEmptyOrNull(avatar)) {
                //加载病人图片
                ImageLoader.getInstance().loadImage(mContext, avatar, holder.iv_head)
            } else {
                if ("女".equals(pSex)) {
                    holder.iv_head.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.mipmap.icon_girl
                        )
                    )
                } else {
                    holder.iv_head.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.mipmap.icon_boy
                        )
                    )
                }
            }

            // The action depends on the bind-time oFlag. 308 opens the prescription list, 303
            // opens AddCaseActivity with the patient and visit ids, a checked-in 302 starts the
            // visit, and anything else only shows a toast.
            holder.tv_look_chufang.setOnClickListener { v ->
                if (oFlag == 308) {
                    //可以结束会话
                    val bundle = Bundle()
                    bundle.putSerializable("diagnoseId", viewModel.getList()[position].oId)
                    startActivity(PrescriptionListActivity::class.java, bundle)
                } else if (oFlag == 303) {
                    //进行中
                    val bundle = Bundle()
                    bundle.putSerializable("patientId", viewModel.getList()[position].patientId)
                    bundle.putSerializable("diagnoseId", viewModel.getList()[position].oId)
                    startActivity(AddCaseActivity::class.java, bundle)
                } else if (viewModel.getList()[position].oFlag == 302 && viewModel.getList()[position].readyFlag == 1) {
                    // Starting the visit sets its status to 303 through changeFlag and requests
                    // the list again. It then opens ChatActivity with oFlag already 303 and
                    // isFromCloudList true.
                    viewModel.changeFlag(viewModel.getList()[position].oId, "303")
                    viewModel.getCloudList(flagStatus!!)
                    val bundle = Bundle()
                    bundle.putSerializable("diagnoseId", viewModel.getList()[position].oId)
                    bundle.putSerializable("oFlag", 303)
                    bundle.putBoolean("isFromCloudList", true)
                    bundle.putSerializable("readyFlag", viewModel.getList()[position].readyFlag)
                    startActivity(ChatActivity::class.java, bundle)
                } else {
                    ToastUtils.showToast(mContext, "当前状态不能开始诊断")
                }
            }

            holder.tv_send_sms.setOnClickListener { v ->
                val bundle = Bundle()
                // SendMessageActivity receives the visit id under the key outpId, not the
                // diagnoseId key used by the other screens.
                bundle.putSerializable("outpId", viewModel.getList()[position].oId)
                startActivity(SendMessageActivity::class.java, bundle)
            }

            holder.tv_three.setOnClickListener { v ->
                val bundle = Bundle()
                // Unlike the other screens, WebViewActivity gets the patient id as a String,
                // together with a fromWhere value naming this activity.
                bundle.putString("patientId", viewModel.getList()[position].patientId)
                bundle.putString("fromWhere", "CloudListActivity")
                startActivity(WebViewActivity::class.java, bundle)
            }

            // Ends the session by setting the status to 304 through changeFlag, then reloads the
            // list so that the row shows the new state.
            holder.tv_end_chat.setOnClickListener { v ->
                viewModel.changeFlag(viewModel.getList()[position].oId, "304")
                viewModel.getCloudList(flagStatus!!)
            }


        }

        /**
         * Looks up each child view once per inflated row, so binding does no further lookups.
         */
        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tv_name = itemView.findViewById<TextView>(R.id.tv_name)
            val tv_detail = itemView.findViewById<TextView>(R.id.tv_detail)
            val tv_time = itemView.findViewById<TextView>(R.id.tv_time)
            val tv_status = itemView.findViewById<TextView>(R.id.tv_status)
            val tv_end_chat = itemView.findViewById<TextView>(R.id.tv_end_chat)
            val iv_yibao = itemView.findViewById<ImageView>(R.id.iv_yibao)
            val iv_head = itemView.findViewById<ImageView>(R.id.iv_head)
            val tv_look_chufang = itemView.findViewById<TextView>(R.id.tv_look_chufang)
            val tv_send_sms = itemView.findViewById<TextView>(R.id.tv_send_sms)
            val tv_three = itemView.findViewById<TextView>(R.id.tv_three)
            val btn_confirm = itemView.findViewById<TextView>(R.id.btn_confirm)
            val ll_cloud = itemView.findViewById<LinearLayout>(R.id.ll_cloud)
            val statusColors = tv_status.textColors
            val nameColors = tv_name.textColors
            val detailColors = tv_detail.textColors
            val timeColors = tv_time.textColors
            val lookChufangColors = tv_look_chufang.textColors
            val sendSmsColors = tv_send_sms.textColors
            val threeColors = tv_three.textColors
            val cloudBackgroundState = ll_cloud.background?.constantState
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the foreground, so changes made in ChatActivity or the other
        // screens opened from here show up; this call also performs the first load.
        viewModel.getCloudList(flagStatus!!)
    }

    override fun getLayoutResource(): Int {
        // The shared list layout, which supplies recyclerView, refreshLayout, cl_empty and
        // tv_title to the synthetic view references.
        return R.layout.aty_base_list
    }
}
