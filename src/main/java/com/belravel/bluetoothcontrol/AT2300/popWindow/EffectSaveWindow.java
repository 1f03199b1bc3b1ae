/*
 * Popup with three user effect slots that shows which one is active and lets a tap switch to
 * another. On opening it reads the stored karaoke effect code, where 21, 22 and 23 mark user1,
 * user2 and user3, and shows that slot's right icon and text_color. A tap on another slot greys
 * the previous one and sends the tapped slot's code through MCUComm. It then records the user mode
 * and effect code in BtDataForAt2300 and marks the tapped slot.
 */
package com.belravel.bluetoothcontrol.AT2300.popWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belravel.bluetoothcontrol.AT2300.View.CustomTextView;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

public class EffectSaveWindow extends BasePopWindow {
    private ImageView iv_back;
    private CustomTextView user1,user2,user3;
    /**
     * Slot currently marked, or null when the stored effect matches no slot; each click handler
     * checks it to skip repeats and to unmark the old slot.
     */
    private CustomTextView lastSelect;
    public EffectSaveWindow(Context context, int layoutId, MediaServiceManager manager) {
        super(context, layoutId, manager);
    }

    private void initView(View view){
        iv_back = view.findViewById(R.id.iv_return);
        iv_back.setOnClickListener((v) -> dismiss());

        // Read once while the view is built, so after that only taps in this popup change the
        // marks.
        int user_effect = BtDataForAt2300.getmInstance().getKaraoke_effect();
        user1 = view.findViewById(R.id.user1);
        // All three icons start hidden, so at most one is shown after the check below.
        user1.getRightIV().setVisibility(View.INVISIBLE);
        user2 = view.findViewById(R.id.user2);
        user2.getRightIV().setVisibility(View.INVISIBLE);
        user3 = view.findViewById(R.id.user3);
        user3.getRightIV().setVisibility(View.INVISIBLE);
        if (user_effect == 21){
            user1.getRightIV().setVisibility(View.VISIBLE);
            user1.setLeftTextColor(mContext.getResources().getColor(R.color.text_color));
            lastSelect = user1;
        }else if (user_effect == 22){
            user2.getRightIV().setVisibility(View.VISIBLE);
            user2.setLeftTextColor(mContext.getResources().getColor(R.color.text_color));
            lastSelect = user2;
        }else if (user_effect == 23){
            user3.getRightIV().setVisibility(View.VISIBLE);
            user3.setLeftTextColor(mContext.getResources().getColor(R.color.text_color));
            lastSelect = user3;
        }else {
            lastSelect = null;
        }
        user1.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                // Tapping the slot that is already marked returns early, so no command is sent
                // again.
                if (lastSelect == user1){
                    return;
                }else if (lastSelect != null){
                    lastSelect.getRightIV().setVisibility(View.INVISIBLE);
                    lastSelect.setLeftTextColor(mContext.getResources().getColor(R.color.grey_text_color));
                }
                byte[] params = new byte[1];
                params[0] = 21;
                // Sends command byte 38 with 1 as the second argument and the slot's effect code
                // as the one-byte payload; user2 and user3 send the same with 22 and 23.
                MCUComm.sendDataToAt2300(mediaManager, (byte) 38, 1, params);
                // Here user mode 1 goes with effect 21; the other handlers pair 2 with 22 and 3
                // with 23.
                BtDataForAt2300.getmInstance().setKaraoke_user_mode(1);
                BtDataForAt2300.getmInstance().setKaraoke_effect(21);
                user1.getRightIV().setVisibility(View.VISIBLE);
                user1.setLeftTextColor(mContext.getResources().getColor(R.color.text_color));
                lastSelect = user1;
            }
        });

        // Same as user1's handler, for effect 22 and user mode 2.
        user2.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                if (lastSelect == user2){
                    return;
                }else if (lastSelect != null){
                    lastSelect.getRightIV().setVisibility(View.INVISIBLE);
                    lastSelect.setLeftTextColor(mContext.getResources().getColor(R.color.grey_text_color));
                }
                byte[] params = new byte[1];
                params[0] = 22;
                MCUComm.sendDataToAt2300(mediaManager, (byte) 38, 1, params);
                BtDataForAt2300.getmInstance().setKaraoke_user_mode(2);
                BtDataForAt2300.getmInstance().setKaraoke_effect(22);
                user2.getRightIV().setVisibility(View.VISIBLE);
                user2.setLeftTextColor(mContext.getResources().getColor(R.color.text_color));
                lastSelect = user2;
            }
        });

        // Same as user1's handler, for effect 23 and user mode 3.
        user3.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnTextViewClick() {
                super.OnTextViewClick();
                if (lastSelect == user3){
                    return;
                }else if (lastSelect != null){
                    lastSelect.getRightIV().setVisibility(View.INVISIBLE);
                    lastSelect.setLeftTextColor(mContext.getResources().getColor(R.color.grey_text_color));
                }
                byte[] params = new byte[1];
                params[0] = 23;
                MCUComm.sendDataToAt2300(mediaManager, (byte) 38, 1, params);
                BtDataForAt2300.getmInstance().setKaraoke_user_mode(3);
                BtDataForAt2300.getmInstance().setKaraoke_effect(23);
                user3.getRightIV().setVisibility(View.VISIBLE);
                user3.setLeftTextColor(mContext.getResources().getColor(R.color.text_color));
                lastSelect = user3;
            }
        });
    }

    @Override
    public View initContentView(int layoutId) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, null, false);
        // initView runs inside the super constructor; these fields have no initializers, so the
        // views it assigns are kept afterwards.
        initView(view);
        return view;
    }

}
