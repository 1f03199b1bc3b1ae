/*
 * Karaoke settings screen for the AT2300 device. It binds a source spinner and six tappable rows
 * from the inflated layout and sends device commands through MCUComm, using the
 * MediaServiceManager taken from the host BrowserActivity. The chosen source is mirrored in the
 * BtDataForAt2300 singleton. Every row except reset reads that singleton first: a source of 0
 * shows a toast, and any other source opens a centered popup window for that setting. Reset asks
 * for confirmation, sends a command, then closes the app after a delay. The fragment stays
 * registered on EventBus from onCreate to onDestroy, and each successful SourceTypeChangeEvent
 * re-syncs the spinner from the singleton.
 */
package com.belravel.bluetoothcontrol.AT2300.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tapadoo.alerter.Alerter;
import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.AT2300.View.CustomTextView;
import com.belravel.bluetoothcontrol.AT2300.event.SourceTypeChangeEvent;
import com.belravel.bluetoothcontrol.AT2300.popWindow.ChannalVolumeSetWindow;
import com.belravel.bluetoothcontrol.AT2300.popWindow.EffectSaveWindow;
import com.belravel.bluetoothcontrol.AT2300.popWindow.MicModeSelectWindow;
import com.belravel.bluetoothcontrol.AT2300.popWindow.MicParamsWindow;
import com.belravel.bluetoothcontrol.AT2300.popWindow.VolumeSetWindow;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KaraokeFragmentAt2300 extends BaseFragment {
  private CustomTextView ctvVolume, ctvTrim, ctvMicParams, ctvMicMode, ctvReset;
  /**
   * Both fields are filled in initContentView, and every click handler and popup relies on them,
   * so none of those paths may run before the view is initialised.
   */
  private BrowserActivity mActivity;
  private MediaServiceManager mediaManager;

  private TextAndSpinnerView textAndSpinnerView;
  /**
   * One-byte payload buffer shared by the source-select command and the reset command; each send
   * overwrites the value first, so the byte sent is always the one just written.
   */
  private byte params[]=new byte[1];
  @Override
  public int getContentView() {
    return R.layout.fragment_karaoke_adjusst_ad2300;
  }

  @Override
  public void initContentView(View view) {

    mActivity = (BrowserActivity) getActivity();
    // The manager is fetched only while the field is still null, so a recreated view on the same
    // fragment instance reuses the first manager obtained.
    if (mediaManager == null)
      mediaManager = mActivity.getMediaManager();
  textAndSpinnerView= view.findViewById(R.id.source);
    // The stored version name defaults to an empty string, which contains no "J", so the spinner
    // keeps the titles defined in the layout.
    String version= SharedPreferencesUtil.getString(mActivity,"versionName","");
    if (version.contains("J")){
      textAndSpinnerView.setTitles(getResources().getStringArray(R.array.karaoke_source_at1200));
    }

    // Restores the last source known to the singleton. The listener is attached only afterwards,
    // so this initial selection cannot reach the lambda and resend command 33.
    int position = BtDataForAt2300.getmInstance().getKaraoke_source();
    textAndSpinnerView.setSelection(position);
    textAndSpinnerView.setOnItemSelectedListener(index -> {
      // The index is cast to a byte, so index 2 sends the payload {2} with command 33 and a zero
      // second argument. The singleton is updated afterwards, and the row checks below read that
      // new value; choosing index 0 makes them refuse with a toast.
      params[0]=(byte) index;
        //音源选择命令
        MCUComm.sendDataToAt2300(mediaManager, (byte) 33,0,params);
      BtDataForAt2300.getmInstance().setKaraoke_source(index);

    });
    //音量
    ctvVolume = view.findViewById(R.id.volume1);
    // The text tap and the right-image tap run the same check and popup, so both touch targets on
    // a row act alike. The rows below repeat this pattern, each with its own popup method.
    ctvVolume.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
      @Override
      public void OnTextViewClick() {
        super.OnTextViewClick();
        // Source 0 is the blocked case: the toast text comes from the resources, and the popup is
        // not created.
        if (BtDataForAt2300.getmInstance().getKaraoke_source()==0){
          Toast.makeText(mActivity,getResources().getString(R.string.karaoke_source_string),Toast.LENGTH_SHORT).show();
        }else {
          popVolumeWindow(ctvVolume);
        }
      }

      @Override
      public void OnRightImgClick(boolean RightImgClick) {
        super.OnRightImgClick(RightImgClick);
        if (BtDataForAt2300.getmInstance().getKaraoke_source()==0){
          Toast.makeText(mActivity,getResources().getString(R.string.karaoke_source_string),Toast.LENGTH_SHORT).show();
        }else {
          popVolumeWindow(ctvVolume);
        }
      }
    });

    //声道音量微调
    ctvTrim = view.findViewById(R.id.trim);
    // Channel trim row: with a nonzero source, either tap opens the channel volume popup anchored
    // on this row.
    ctvTrim.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
      @Override
      public void OnRightImgClick(boolean RightImgClick) {
        super.OnRightImgClick(RightImgClick);
        if (BtDataForAt2300.getmInstance().getKaraoke_source()==0){
          Toast.makeText(mActivity,getResources().getString(R.string.karaoke_source_string),Toast.LENGTH_SHORT).show();
        }else {
          popChannelWindow(ctvTrim);
        }
      }

      @Override
      public void OnTextViewClick() {
        super.OnTextViewClick();
        if (BtDataForAt2300.getmInstance().getKaraoke_source()==0){
          Toast.makeText(mActivity,getResources().getString(R.string.karaoke_source_string),Toast.LENGTH_SHORT).show();
        }else {
          popChannelWindow(ctvTrim);
        }
      }
    });

    //麦克风参数
    ctvMicParams = view.findViewById(R.id.mic);
    // Mic parameters row, gated on the karaoke source in the same way as the volume row.
    ctvMicParams.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
      @Override
      public void OnRightImgClick(boolean RightImgClick) {
        super.OnRightImgClick(RightImgClick);
        if (BtDataForAt2300.getmInstance().getKaraoke_source()==0){
          Toast.makeText(mActivity,getResources().getString(R.string.karaoke_source_string),Toast.LENGTH_SHORT).show();
        }else {
          popMicParamsWindow(ctvMicParams);
        }
      }

      @Override
      public void OnTextViewClick() {
        super.OnTextViewClick();
        if (BtDataForAt2300.getmInstance().getKaraoke_source()==0){
          Toast.makeText(mActivity,getResources().getString(R.string.karaoke_source_string),Toast.LENGTH_SHORT).show();
        }else {
          popMicParamsWindow(ctvMicParams);
        }
      }
    });

    //麦克风模式
    ctvMicMode = view.findViewById(R.id.mic_mode);
    // Mic mode row, gated the same way, opening the mode selection popup.
    ctvMicMode.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
      @Override
      public void OnRightImgClick(boolean RightImgClick) {
        super.OnRightImgClick(RightImgClick);
        if (BtDataForAt2300.getmInstance().getKaraoke_source()==0){
          Toast.makeText(mActivity,getResources().getString(R.string.karaoke_source_string),Toast.LENGTH_SHORT).show();
        }else {
          popMicModeWindow(ctvMicMode);
        }
      }

      @Override
      public void OnTextViewClick() {
        super.OnTextViewClick();
        if (BtDataForAt2300.getmInstance().getKaraoke_source()==0){
          Toast.makeText(mActivity,getResources().getString(R.string.karaoke_source_string),Toast.LENGTH_SHORT).show();
        }else {
          popMicModeWindow(ctvMicMode);
        }

      }
    });

    //效果保存
    CustomTextView ctvEffect = view.findViewById(R.id.effect);
    ctvEffect.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
      @Override
      public void OnTextViewClick() {
        super.OnTextViewClick();
        if (BtDataForAt2300.getmInstance().getKaraoke_source()==0){
          Toast.makeText(mActivity,getResources().getString(R.string.karaoke_source_string),Toast.LENGTH_SHORT).show();
        }else {
          popEffectWindow(ctvEffect);
        }
      }

      @Override
      public void OnRightImgClick(boolean RightImgClick) {
        super.OnRightImgClick(RightImgClick);
        if (BtDataForAt2300.getmInstance().getKaraoke_source()==0){
          Toast.makeText(mActivity,getResources().getString(R.string.karaoke_source_string),Toast.LENGTH_SHORT).show();
        }else {
          popEffectWindow(ctvEffect);
        }
      }
    });

    //恢复出厂设置
    ctvReset =view.findViewById(R.id.restore);
    // Unlike the other rows, reset skips the source check, so it is reachable even when the source
    // is 0.
    ctvReset.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
      @Override
      public void OnRightImgClick(boolean RightImgClick) {
        super.OnRightImgClick(RightImgClick);
          showResotreDialog();
      }

      @Override
      public void OnTextViewClick() {
        super.OnTextViewClick();
        showResotreDialog();
      }
    });

  }

  /**
   * Builds a confirmation dialog from the NiftyDialogBuilder instance obtained for the activity.
   * Button 1 only dismisses it. Button 2 dismisses it, sends reset command 44, shows a banner and
   * schedules the app to close.
   */
  private void showResotreDialog() {
    final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
    dialogBuilder
        .withTitle( getResources().getString(R.string.reminder_twe))
        .withTitleColor("#FFFFFF")
        .withDividerColor(getResources().getColor(R.color.gainsboro))
        .withMessage(getResources().getString(R.string.isSure_restore_at2300))
        .withMessageColor("#FFFFFFFF")
        .withDialogColor("#00bff3")
        .withIcon(getResources().getDrawable(R.mipmap.icon))
        .isCancelableOnTouchOutside(true)
        .withDuration(700)
        .withEffect(Effectstype.Fall)
        .withButton1Text(getResources().getString(R.string.action_cancel))
        .withButton2Text(getResources().getString(R.string.action_submit))
        .setButton2Click(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialogBuilder.dismiss();
            // Overwrites the shared payload with 1, replacing whatever source index was last
            // stored there.
            params[0]=1;
            //恢复出厂设置命令
            MCUComm.sendDataToAt2300(mediaManager, (byte) 44,0,params);

            // The banner is set to last 5000 ms, but the exit below is posted for 2000 ms, so the
            // app ends while the banner would still be showing.
            Alerter.create(mActivity)
                    .setTitle( getResources().getString(R.string.reminder_twe))
                    .setText(getResources().getString(R.string.restoring))
                    .setBackgroundColorRes(R.color.colorPrimary)
                    .setDuration(5000)
                    .show();

            // The exit is posted on the reset row's view to run 2000 ms after confirmation, which
            // calls finishAPP on the host activity.
            ctvReset.postDelayed(new Runnable() {
              @Override
              public void run() {
                //退出应用
                BrowserActivity browserActivity= mActivity;
                browserActivity.finishAPP();
              }
            },2000);

          }
        })
        .setButton1Click(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialogBuilder.dismiss();
          }
        })
        .show();

  }

  /**
   * Each call builds a fresh window with the layout and the shared manager. The clicked view only
   * supplies the window token, and Gravity.CENTER with zero offsets places the popup in the middle
   * of the screen. The four pop methods below follow the same steps.
   */
  private void popVolumeWindow(View view) {
    VolumeSetWindow mEffctVolume = new VolumeSetWindow(mActivity, R.layout.volume_popup_window
        , mediaManager);
    mEffctVolume.setAnimationStyle(R.style.menu_anim_style);
    //popupWindow在父View的正中显示
    mEffctVolume.showAtLocation(view,
            Gravity.CENTER , 0, 0);

  }

  private void popChannelWindow(View view) {
    ChannalVolumeSetWindow mEffctVolume = new ChannalVolumeSetWindow(mActivity, R.layout.channel_volume_popup_window
            , mediaManager);
    mEffctVolume.setAnimationStyle(R.style.menu_anim_style);
    //popupWindow在父View的正中显示
    mEffctVolume.showAtLocation(view,
            Gravity.CENTER , 0, 0);
  }

  /**
   * MicParamsWindow is the only popup built without a layout id here; it receives just the
   * activity and the manager.
   */
  private void popMicParamsWindow(View view) {
    MicParamsWindow micParams = new MicParamsWindow(mActivity
        , mediaManager);
    micParams.setAnimationStyle(R.style.menu_anim_style);
    //popupWindow在父View的正中显示
    micParams.showAtLocation(view,
            Gravity.CENTER , 0, 0);
  }

  private void popMicModeWindow(View view) {

    MicModeSelectWindow micModeSelect = new MicModeSelectWindow(mActivity
            , R.layout.mic_mode_select, mediaManager);
    micModeSelect.setAnimationStyle(R.style.menu_anim_style);
    //popupWindow在父View的正中显示
    micModeSelect.showAtLocation(view,
            Gravity.CENTER , 0, 0);

  }

  private void popEffectWindow(View view) {

    EffectSaveWindow effectSaveWindow = new EffectSaveWindow(mActivity
            , R.layout.effect_save_window,mediaManager);
    effectSaveWindow.setAnimationStyle(R.style.menu_anim_style);
    //popupWindow在父View的正中显示
    effectSaveWindow.showAtLocation(view,
            Gravity.CENTER , 0, 0);
  }

  /**
   * Left empty: all setup for this screen happens in initContentView.
   */
  @Override
  public void initData() {

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The guard matters because EventBus throws if the same subscriber is registered twice.
    if (!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering in onDestroy rather than onPause keeps source updates arriving while the
    // fragment is paused.
    if (EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().unregister(this);
  }
  @Subscribe(threadMode = ThreadMode.MAIN )
  public void sourceTypeChangeEventListener(SourceTypeChangeEvent event) {
    // Failed events are ignored. A successful one moves the spinner to the source stored in the
    // singleton, which updates the spinner without sending a command here.
    if (event.isSucess()){
      textAndSpinnerView.setSelection(BtDataForAt2300.getmInstance().getKaraoke_source());
    }
  }
}
