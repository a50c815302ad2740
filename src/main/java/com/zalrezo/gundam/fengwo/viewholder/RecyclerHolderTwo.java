/*
 * Binds one reservation entry into a list row and handles the reserve action. swapData fills the
 * icon, title, reservation count, image, date, file size and description from a ReservationInfo.
 * It also sets up the download/reserve button and makes the whole row open a detail screen.
 * Tapping reserve sends a logged-out user to login; a logged-in user goes through
 * toReservationGame, which either sends the reservation request or shows an OrderTipDialog in its
 * false mode. When the server answers with code 1, sendOrderRequest posts a RefreshEvent and shows
 * the dialog in its true mode.
 */
package com.zalrezo.gundam.fengwo.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.dialog.OrderTipDialog;
import com.zalrezo.gundam.fengwo.bean.ReservationInfo;
import com.zalrezo.gundam.fengwoscript.bean.request.OrderGameRequestInfo;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.tools.downloads.DownloadModel;
import com.zalrezo.gundam.tools.downloads.ui.ReserveGameDownloadBtn;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.zalrezo.util.RegexUtil;
import com.zalrezo.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import de.greenrobot.event.EventBus;

/**
 * 预约List类型二
 */

public class RecyclerHolderTwo extends RecyclerView.ViewHolder {
    /**
     * Field initializers run right after super(view) in either constructor, so itemView is already
     * set when these lookups execute.
     */
    private ImageView itemIcon = (ImageView) itemView.findViewById(R.id.itemIcon);
    private TextView itemTitle = (TextView) itemView.findViewById(R.id.itemTitle);
    private TextView itemDetail = (TextView) itemView.findViewById(R.id.itemDetail);
    private ReserveGameDownloadBtn itemOpenBtn = (ReserveGameDownloadBtn) itemView.findViewById(R.id.itemOpenBtn);
    private ImageView itemImage = (ImageView) itemView.findViewById(R.id.itemImage);
    private TextView itemDate = (TextView) itemView.findViewById(R.id.itemDate);
    private TextView itemFileSize = (TextView) itemView.findViewById(R.id.itemFileSize);
    private TextView itemContent = (TextView) itemView.findViewById(R.id.itemContent);

    /**
     * Last bound entry; sendOrderRequest reads it again when the response arrives.
     */
    private ReservationInfo data;

    public RecyclerHolderTwo(LayoutInflater layoutInflater, ViewGroup parent) {
        this(layoutInflater.inflate(R.layout.recycler_item_type_two, parent, false));
    }

    public RecyclerHolderTwo(View view) {
        super(view);
    }

    public ReservationInfo getData() {
        return data;
    }

    /**
     * Hides the row while no entry is bound, for example if refresh is called before any swapData.
     */
    public void refresh() {
        if (data != null) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    public void swapData(final ReservationInfo data) {
        this.data = data;

        // data must be non-null, because its fields are read here before refresh runs.
        GlideManager.glide(BaseApplication.getInstance(), itemIcon, data.GameLogo,R.drawable.fw_new_game_default);
        itemTitle.setText(data.GameName);
        // ReservedNum is followed by a localized suffix; for example, 120 becomes "120" plus the
        // person_order string.
        itemDetail.setText(data.ReservedNum + BaseApplication.getInstance().getString(R.string.person_order));

        GlideManager.glide(BaseApplication.getInstance(), itemImage, data.GameIntroduceImg,R.drawable.game_image_default_9);

        itemDate.setText(data.CreateTime);
        // GameID is turned into a String by concatenating it with "" for the download info.
        itemOpenBtn.setInfo(DownloadModel.createReserveGameDownloadInfo(data.DownUrl, data.GameName, data.GamePackageName, data.GameLogo, "" + data.GameID), data);
        itemOpenBtn.setOnReserveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()) {
                    IntentUtil.toLoginChangeActivity(v.getContext());
                } else {
                    toReservationGame(v.getContext(), data);
                }
            }
        });

        itemContent.setText(data.GameIntroduce);
        // The file size shows only when it is non-blank and Status is 2; a null or blank size, or
        // any other status, hides it.
        if (data.FileSize == null || data.FileSize.trim().equals("") || data.Status != 2) {
            itemFileSize.setVisibility(View.GONE);
        } else {
            itemFileSize.setVisibility(View.VISIBLE);
            itemFileSize.setText(data.FileSize);
        }

        // The listener is reset on each bind, so a click always opens the entry bound most
        // recently.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.toOrderLinkActivity(v.getContext(), data);
            }
        });
        refresh();
    }

    private void sendOrderRequest(final Context context) {
        ActivityHttpHelper http = new ActivityHttpHelper(new IUIDataListener() {

            @Override
            public void uiDataSuccess(Object obj) {
                ResultWrapper result = (ResultWrapper) obj;
                // Code 1 counts as success: other subscribers get a RefreshEvent and the dialog
                // opens in its true mode. Any other result only toasts the server message when
                // there is one, and a null result does nothing.
                if (result != null && result.getCode() == 1) {
                    EventBus.getDefault().post(new VipEvent.RefreshEvent());
                    OrderTipDialog orderTipDialog = new OrderTipDialog(context, data.GameID, true);
                    orderTipDialog.show();
                } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                    ToastUtil.showToast(BaseApplication.getInstance(), result.getMsg());
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                // Network failures are only logged; the user gets no feedback.
                error.printStackTrace();
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                // Parses the body as a ResultWrapper; the anonymous TypeToken subclass keeps the
                // generic type available to the parser.
                return HttpUtil.dataSwitch(json, new TypeToken<ResultWrapper<?>>() {
                });
            }
        });
        OrderGameRequestInfo orderGameRequestInfo = new OrderGameRequestInfo();
        orderGameRequestInfo.UserId = LoginManager.getInstance().getUid();
        orderGameRequestInfo.GameId = data.GameID;
        // The phone number sent is the login user name parsed as a number; toReservationGame
        // checks it against a phone pattern before calling here.
        orderGameRequestInfo.UserPhone = Long.valueOf(LoginManager.getInstance().getUserName());
        String Url = "http://app.reserve.example/api/ReserveGame" + "?" + orderGameRequestInfo.toPrames();
        try {
            // Any exception thrown while sending is printed and swallowed, so the tap then has no
            // visible effect.
            http.sendGetRequest(BaseApplication.getInstance(), Url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toReservationGame(Context context, ReservationInfo data) {
        // The request is sent only when the bound-phone value is non-zero and the user name
        // matches one of the pattern's three number forms. Otherwise the dialog opens in its false
        // mode and no request is made.
        if (LoginManager.getInstance().getBindPhone() != 0 && RegexUtil.match("^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$", LoginManager.getInstance().getUserName())) {
            sendOrderRequest(context);
        } else {
            OrderTipDialog orderTipDialog = new OrderTipDialog(context, data.GameID, false);
            orderTipDialog.show();
        }
    }
}
