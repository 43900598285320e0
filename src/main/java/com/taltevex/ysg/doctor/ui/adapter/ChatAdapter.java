/*
 * Draws a chat between the app user and a patient as four row kinds: text, image, audio and
 * prescription, keyed by each message's messageType. The full convert mirrors rows by sender,
 * fills in avatars from BaseApplication, shows a time header only when the send time changes, and
 * then fills the kind-specific views. The payload overload applies small state changes, such as a
 * finished send or audio playback, without a full rebind. The time-header decision depends on
 * state kept between binds, so it follows the order in which rows are bound.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.DensityUtils;
import app.helper.ImageLoader;
import app.helper.StringUtils;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.rest.response.ChatResponse;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 功能描述：聊天适配器
 */
public class ChatAdapter extends BaseDelegateMultiAdapter<ChatResponse.Message, BaseViewHolder> {

    /**
     * Payload keys for partial rebinds; the payload convert compares String.valueOf of each
     * payload against these values.
     */
    public static final String PLAYLOAD_SENDSUCCESS = "sendSuccess";
    public static final String PLAYLOAD_SPEAKING = "isSpeaking";
    public static final String PLAYLOAD_PAUSE = "pause";

    /**
     * The sendTime of the last bound message, shared across all binds. Scrolling back up can
     * therefore show or hide headers differently from the first pass.
     */
    private String currentTime = "";

    public ChatAdapter() {
        super();
        // The view type is messageType itself. Only 0, 1, 2 and 6 have layouts registered below.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<ChatResponse.Message>() {
            @Override
            public int getItemType(@NonNull List<? extends ChatResponse.Message> list, int i) {
                return list.get(i).messageType;
            }
        });
        getMultiTypeDelegate()
                .addItemType(0, R.layout.item_chat_text)
                .addItemType(1, R.layout.item_chat_image)
                .addItemType(2, R.layout.item_chat_audio)
                .addItemType(6, R.layout.item_chat_diagnose);
    }

    /**
     * Spins the view through a full turn every second with no end, replacing the animator of an
     * earlier call.
     */
    private void startLoading(View view) {
        stopLoading(view);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        objectAnimator.setDuration(1000L);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();

        });
        view.setTag(R.id.img_loading, objectAnimator);
        objectAnimator.start();
    }

    private void stopLoading(View view) {
        Object anim = view.getTag(R.id.img_loading);
        if (anim instanceof ObjectAnimator) {
            ((ObjectAnimator) anim).cancel();
        }
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, @NonNull ChatResponse.Message item) {
        // The prescription card has no avatar, loading icon or mirrored container, so this block
        // skips it.
        if (holder.getItemViewType() != 6) {
            // Messages with fromType 1 use the app user's avatar and sex and are laid out right to
            // left; all others use the patient's avatar and sex, left to right.
            if (item.fromType == 1) {
                holder.getView(R.id.container_chat_item).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                if (!StringUtils.isEmptyOrNull(BaseApplication.avatar)) {
                    ImageLoader.getInstance().load(getContext(), BaseApplication.avatar, holder.getView(R.id.img_head));
                } else {
                    // Only the exact string "女" picks the girl icon; any other value, including
                    // null, gets the boy icon.
                    if ("女".equals(BaseApplication.sex))
                        holder.setImageDrawable(R.id.img_head, ContextCompat.getDrawable(getContext(), R.mipmap.icon_girl));
                    else
                        holder.setImageDrawable(R.id.img_head, ContextCompat.getDrawable(getContext(), R.mipmap.icon_boy));
                }
            } else {
                holder.getView(R.id.container_chat_item).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                if (!StringUtils.isEmptyOrNull(BaseApplication.patientAvatar)) {
                    ImageLoader.getInstance().load(getContext(), BaseApplication.patientAvatar, holder.getView(R.id.img_head));
                } else {
                    if ("女".equals(BaseApplication.patientSex))
                        holder.setImageDrawable(R.id.img_head, ContextCompat.getDrawable(getContext(), R.mipmap.icon_girl));
                    else
                        holder.setImageDrawable(R.id.img_head, ContextCompat.getDrawable(getContext(), R.mipmap.icon_boy));
                }
            }
            // flag 0 hides the spinner, and flag 1 shows it and starts it. Other values leave the
            // spinner as the recycled view had it.
            if (item.flag == 0) {
                holder.setGone(R.id.img_loading, true);
                stopLoading(holder.getView(R.id.img_loading));
            } else if (item.flag == 1) {
                holder.setGone(R.id.img_loading, false);
                startLoading(holder.getView(R.id.img_loading));
            }
        }
        // Consecutive messages with equal send times share one header. For times "10:00", "10:00",
        // "10:05" bound in order, the header shows, hides, then shows.
        if (currentTime.equals(item.sendTime)) {
            holder.setGone(R.id.tv_time, true);
        } else {
            holder.setText(R.id.tv_time, item.sendTime);
            holder.setVisible(R.id.tv_time, true);
        }
        // A null sendTime is stored as a single space, so the equals call above always has a
        // non-null receiver.
        currentTime = item.sendTime == null ? " " : item.sendTime;
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.tv_content, item.content);
                if (item.fromType == 1) {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(getContext(), R.color.white));
                    holder.setBackgroundResource(R.id.tv_content, R.drawable.shape_chat_green);
                } else {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(getContext(), R.color.mainGreen));
                    holder.setBackgroundResource(R.id.tv_content, R.drawable.shape_chat_white);
                }
                break;
            case 1:
                ImageLoader.getInstance().loadImage(getContext(), item.content, holder.getView(R.id.img));
                break;
            case 2:
                TextView tv_voice = holder.getView(R.id.audio);
                tv_voice.setText(item.time + "''");
                ViewGroup.LayoutParams layoutParams = tv_voice.getLayoutParams();
                // Voice bubbles widen by 3dp per unit of time from an 80dp base, with no upper
                // bound; for example, 10 gives 110dp.
                layoutParams.width = DensityUtils.dp2px(getContext(), 80 + 3 * item.time);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv_voice.setLayoutParams(layoutParams);
                if (item.fromType == 1) {
                    tv_voice.setBackgroundResource(R.drawable.shape_chat_green);
                    // setCompoundDrawables draws using the drawable's bounds, so the bounds are
                    // set to its natural size first.
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.yuyin_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_voice.setCompoundDrawables(drawable, null, null, null);
                    tv_voice.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    tv_voice.setBackgroundResource(R.drawable.shape_chat_white);
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.yuyin);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_voice.setCompoundDrawables(drawable, null, null, null);
                    tv_voice.setTextColor(ContextCompat.getColor(getContext(), R.color.mainGreen));
                }
                break;
            case 6:
                // A message without a prescription shows only the tv_null placeholder.
                if (item.prescription != null) {
                    holder.setGone(R.id.tv_null, true);
                    holder.setText(R.id.tv_diagnose_status, item.prescription.pFlagStr);
                    // The approval time is hidden when it is empty or null.
                    holder.setGone(R.id.tv_diagnose_time, TextUtils.isEmpty(item.prescription.passTime));
                    holder.setText(R.id.tv_diagnose_time, item.prescription.passTime);
                    holder.setText(R.id.tv_diagnose, "医生意见：" + (item.prescription.diagnoseResult == null ? "无" : item.prescription.diagnoseResult));
                    // A new nested adapter and layout manager are made on every bind; if
                    // westernList is null, the recycled view keeps its previous list.
                    if (item.prescription.westernList != null) {
                        MedicineChatAdapter medicineChatAdapter = new MedicineChatAdapter(getContext(), item.prescription.westernList);
                        RecyclerView recycler_view = holder.getView(R.id.recycler_view);
                        recycler_view.setAdapter(medicineChatAdapter);
                        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
                    }
                } else {
                    holder.setGone(R.id.tv_null,false);
                }
                break;
        }

    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChatResponse.Message item, @NonNull List<?> payloads) {
        // With no payloads the full convert runs; otherwise each payload makes only its own view
        // change.
        if (payloads.isEmpty())
            super.convert(holder, item, payloads);
        else {
            for (Object payload : payloads) {
                switch (String.valueOf(payload)) {
                    case PLAYLOAD_SENDSUCCESS:
                        holder.setGone(R.id.img_loading, true);
                        stopLoading(holder.getView(R.id.img_loading));
                        break;
                    case PLAYLOAD_SPEAKING:
                        // Speaking turns the audio text red, and pause restores the color the full
                        // bind chose for that sender.
                        holder.setTextColor(R.id.audio, ContextCompat.getColor(getContext(), R.color.zm_red));
                        break;
                    case PLAYLOAD_PAUSE:
                        if (item.fromType == 1)
                            holder.setTextColor(R.id.audio, ContextCompat.getColor(getContext(), R.color.white));
                        else
                            holder.setTextColor(R.id.audio, ContextCompat.getColor(getContext(), R.color.mainGreen));
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
