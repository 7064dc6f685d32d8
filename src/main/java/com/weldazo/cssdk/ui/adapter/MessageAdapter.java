package com.weldazo.cssdk.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldazo.chat.client.core.UserInfoManager;
import com.weldazo.chat.client.core.UserInfoProvider;
import com.weldazo.chat.message.BigImageMessage;
import com.weldazo.chat.message.ChatMessage;
import com.weldazo.chat.message.SmallImageMessage;
import com.weldazo.chat.message.TextMessage;
import com.weldazo.chat.message.VoiceMessage;
import com.weldazo.voice.PlaybackListener;
import com.weldazo.chat.storage.ChatDatabase;
import com.weldazo.chat.model.CustomerService;
import com.weldazo.cssdk.util.ByteCipher;
import com.weldazo.cssdk.util.DisplayUtil;
import com.weldazo.cssdk.util.DeviceInfo;
import com.weldazo.cssdk.util.DownloadManager;
import com.weldazo.cssdk.util.SmileyParser;
import com.weldazo.cssdk.util.Storage;
import com.weldazo.cssdk.ui.ClientChatActivity;
import com.weldazo.config.ResourceIds;

import java.io.File;
import java.util.List;

/**
 * List adapter for chat messages; also receives voice playback end and voice file download
 * callbacks.
 */
public class MessageAdapter extends BaseAdapter
    implements PlaybackListener, DownloadManager.DownloadCallback
{
    static class ViewHolder
    {

        /**
         * Clears every per-row value so a recycled row shows nothing from the message it held
         * before.
         */
        public void reset()
        {
            myText.setText("");
            otherText.setText("");
            timeHeader.setText("");
            myVoiceTime.setText("1''");
            otherVoiceTime.setText("1''");
            sendState.setText("");
            myVoiceBg.setWidth(-1);
            otherVoiceBg.setWidth(-1);
            customerName.setText("");
            myImage.setOnClickListener(null);
            otherImage.setOnClickListener(null);
            myText.setOnClickListener(null);
            otherText.setOnClickListener(null);
            myVoiceBg.setOnClickListener(null);
            otherVoiceBg.setOnClickListener(null);
            leftLayout.setVisibility(8);
            rightLayout.setVisibility(8);
            voiceStateIcon.setVisibility(8);
            downloadProgress.setVisibility(8);
        }

        /**
         * true shows the received (left) side, false the sent (right) side; the same rule holds
         * for setTextMode and setVoiceMode.
         */
        public void setImageMode(boolean flag)
        {
            if(flag)
            {
                rightLayout.setVisibility(8);
                leftLayout.setVisibility(0);
                otherText.setVisibility(8);
                otherVoiceTime.setVisibility(8);
                otherVoiceBg.setVisibility(8);
                otherImage.setVisibility(0);
            } else
            {
                leftLayout.setVisibility(8);
                rightLayout.setVisibility(0);
                myText.setVisibility(8);
                myImageFrame.setVisibility(0);
                myVoiceTime.setVisibility(8);
                myVoiceBg.setVisibility(8);
                myImage.setVisibility(0);
            }
        }

        public void setTextMode(boolean flag)
        {
            if(flag)
            {
                rightLayout.setVisibility(8);
                leftLayout.setVisibility(0);
                otherImage.setVisibility(8);
                otherVoiceTime.setVisibility(8);
                otherVoiceBg.setVisibility(8);
                otherText.setVisibility(0);
            } else
            {
                leftLayout.setVisibility(8);
                rightLayout.setVisibility(0);
                myVoiceTime.setVisibility(8);
                myImage.setVisibility(8);
                myImageFrame.setVisibility(8);
                myVoiceBg.setVisibility(8);
                myText.setVisibility(0);
            }
        }

        public void setVoiceMode(boolean flag)
        {
            if(flag)
            {
                rightLayout.setVisibility(8);
                leftLayout.setVisibility(0);
                otherImage.setVisibility(8);
                otherText.setVisibility(8);
                otherVoiceBg.setVisibility(0);
                otherVoiceTime.setVisibility(0);
            } else
            {
                leftLayout.setVisibility(8);
                rightLayout.setVisibility(0);
                myImage.setVisibility(8);
                myImageFrame.setVisibility(8);
                myText.setVisibility(8);
                myVoiceBg.setVisibility(0);
                myVoiceTime.setVisibility(0);
            }
        }

        ImageView voiceStateIcon;
        ProgressBar downloadProgress;
        TextView myText;
        ImageView myImage;
        TextView myVoiceTime;
        TextView otherText;
        ImageView otherImage;
        RelativeLayout leftLayout;
        RelativeLayout rightLayout;
        FrameLayout myImageFrame;
        TextView otherVoiceTime;
        TextView sendState;
        TextView timeHeader;
        TextView myVoiceBg;
        TextView otherVoiceBg;
        LinearLayout progressLayout;
        TextView customerName;

        ViewHolder()
        {
        }
    }


    public MessageAdapter(ClientChatActivity clientchatactivity, List<ChatMessage> list)
    {
        bitmapCache = new BitmapCache();
        userInfoProvider = UserInfoManager.getInstance();
        activity = clientchatactivity;
        messages = list;
        handler = new Handler();
        // Width is read once; rows sized from it are not recomputed if the display changes.
        android.view.Display display = ((WindowManager)clientchatactivity.getSystemService("window")).getDefaultDisplay();
        screenWidth = display.getWidth();
    }

    /**
     * Scales the longer side to 100 px and keeps the aspect ratio, e.g. 50x25 becomes 100x50.
     */
    private static Bitmap scaleThumbnail(Bitmap bitmap)
    {
        Bitmap bitmap1 = null;
        if(bitmap != null)
        {
            int i = 100;
            int j = 100;
            if(bitmap.getWidth() >= bitmap.getHeight())
                j = (int)(((float)100 / (float)bitmap.getWidth()) * (float)bitmap.getHeight());
            else
                i = (int)(((float)100 / (float)bitmap.getHeight()) * (float)bitmap.getWidth());
            bitmap1 = Bitmap.createScaledBitmap(bitmap, i, j, true);
        }
        return bitmap1;
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    @Override
    public Object getItem(int i)
    {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // Views are created only when the list has none to recycle; the holder is stored as the
        // tag.
        if(view == null)
        {
            view = LayoutInflater.from(activity).inflate(ResourceIds.LayoutRes.gotye_cs_layout_session_voice_item, null);
            view.setOnClickListener(new ItemClickListener(this));
            ViewHolder viewholder1 = new ViewHolder();
            RelativeLayout relativelayout = (RelativeLayout)view.findViewById(ResourceIds.IdRes.right_layout);
            RelativeLayout relativelayout1 = (RelativeLayout)view.findViewById(ResourceIds.IdRes.left_layout);
            viewholder1.leftLayout = relativelayout1;
            viewholder1.rightLayout = relativelayout;
            viewholder1.myImageFrame = (FrameLayout)viewholder1.rightLayout.findViewById(ResourceIds.IdRes.item_session_my_image);
            viewholder1.progressLayout = (LinearLayout)viewholder1.myImageFrame.findViewById(ResourceIds.IdRes.progress);
            viewholder1.myImage = (ImageView)viewholder1.myImageFrame.findViewById(ResourceIds.IdRes.item_session_my_pic);
            Drawable drawable = activity.getResources().getDrawable(ResourceIds.DrawableRes.gotye_cs_bg_msg_text_right_selector);
            viewholder1.myImage.setBackgroundDrawable(drawable);
            // Images are held between a quarter and two fifths of the screen width, e.g. 270 to
            // 432 px on 1080.
            viewholder1.myImage.setMaxHeight((int)((float)(2 * screenWidth) / 5F));
            viewholder1.myImage.setMaxWidth((int)(2 * (double)screenWidth) / 5);
            viewholder1.myImage.setMinimumHeight((int)(1 * (double)screenWidth) / 4);
            viewholder1.myImage.setMinimumWidth((int)(1 * (double)screenWidth) / 4);
            viewholder1.otherImage = (ImageView)viewholder1.leftLayout.findViewById(ResourceIds.IdRes.item_session_other_pic);
            Drawable drawable1 = activity.getResources().getDrawable(ResourceIds.DrawableRes.gotye_cs_bg_msg_text_selector);
            viewholder1.otherImage.setBackgroundDrawable(drawable1);
            viewholder1.otherImage.setMinimumHeight((int)(1 * (double)screenWidth) / 4);
            viewholder1.otherImage.setMinimumWidth((int)(1 * (double)screenWidth) / 4);
            viewholder1.otherImage.setMaxHeight((int)(2 * (double)screenWidth) / 5);
            viewholder1.otherImage.setMaxWidth((int)(2 * (double)screenWidth) / 5);
            viewholder1.myVoiceTime = (TextView)viewholder1.rightLayout.findViewById(ResourceIds.IdRes.item_my_voice_time);
            viewholder1.otherVoiceTime = (TextView)viewholder1.leftLayout.findViewById(ResourceIds.IdRes.item_other_voice_time);
            viewholder1.timeHeader = (TextView)view.findViewById(ResourceIds.IdRes.item_time_head);
            viewholder1.sendState = (TextView)view.findViewById(ResourceIds.IdRes.item_send_state);
            viewholder1.voiceStateIcon = (ImageView)viewholder1.leftLayout.findViewById(ResourceIds.IdRes.item_my_voice_state);
            viewholder1.voiceStateIcon.setImageResource(ResourceIds.DrawableRes.gotye_cs_voice_error);
            viewholder1.otherText = (TextView)relativelayout1.findViewById(ResourceIds.IdRes.item_session_other_text);
            viewholder1.otherText.setBackgroundResource(ResourceIds.DrawableRes.gotye_cs_bg_msg_text_selector);
            viewholder1.myText = (TextView)relativelayout.findViewById(ResourceIds.IdRes.item_session_my_text);
            viewholder1.myText.setBackgroundResource(ResourceIds.DrawableRes.gotye_cs_bg_msg_text_right_selector);
            viewholder1.myVoiceBg = (TextView)relativelayout.findViewById(ResourceIds.IdRes.item_session_my_voice_bg);
            viewholder1.myVoiceBg.setBackgroundResource(ResourceIds.DrawableRes.gotye_cs_bg_msg_text_right_selector);
            viewholder1.otherVoiceBg = (TextView)relativelayout1.findViewById(ResourceIds.IdRes.item_session_other_voice_bg);
            viewholder1.otherVoiceBg.setBackgroundResource(ResourceIds.DrawableRes.gotye_cs_bg_msg_text_selector);
            viewholder1.customerName = (TextView)relativelayout1.findViewById(ResourceIds.IdRes.customer_name);
            viewholder1.downloadProgress = (ProgressBar)relativelayout1.findViewById(ResourceIds.IdRes.downloadProgress);
            view.setTag(viewholder1);
        }
        ViewHolder viewholder = (ViewHolder)view.getTag();
        // The row is reset before binding because recycled views keep the old state.
        viewholder.reset();
        ChatMessage lastmessage;
        ChatMessage chatmessage;
        try
        {
            // A position past the end returns the row unbound instead of throwing.
            chatmessage = (ChatMessage)messages.get(i);
            lastmessage = null;
        }
        catch(Exception exception)
        {
            return view;
        }
        try
        {
            // Position 0 has no earlier message; the exception leaves lastmessage null, so a time
            // header is shown.
            lastmessage = (ChatMessage)messages.get(i - 1);
        }
        catch(Exception exception1) { }
        if(lastmessage != null)
        {
            long l = lastmessage.getDate();
            long l1 = chatmessage.getDate() - l;
            // The header shows when the gap to the previous message exceeds 300 date units or is
            // negative.
            if(l1 > 300L || l1 < 0L)
            {
                viewholder.timeHeader.setVisibility(0);
                viewholder.timeHeader.setText(DeviceInfo.formatTimestamp(chatmessage.getDate(), "yy-MM-dd HH:mm"));
            } else
            if(l1 <= 300L && l1 >= 0L)
                viewholder.timeHeader.setVisibility(8);
        } else
        {
            viewholder.timeHeader.setVisibility(0);
            viewholder.timeHeader.setText(DeviceInfo.formatTimestamp(chatmessage.getDate(), "yy-MM-dd HH:mm"));
        }
        if(chatmessage.isReceived())
        {
            CustomerService customerservice = userInfoProvider.getCustomerService(chatmessage.getCustomerServiceId());
            if(customerservice != null)
                viewholder.customerName.setText(customerservice.getName());
            else
                viewholder.customerName.setText(String.valueOf(chatmessage.getCustomerServiceId()));
            bindOtherContent(viewholder, view, activity, chatmessage);
            if(chatmessage.isDeleted())
            {
                // Deleted messages play an animation once; setDeleted(false) below keeps it from
                // replaying on rebind.
                Animation animation = AnimationUtils.loadAnimation(activity, 0x10a0000);
                view.startAnimation(animation);
            }
        } else
        {
            if(chatmessage.isDeleted())
            {
                Animation animation1 = AnimationUtils.loadAnimation(activity, 0x10a0000);
                view.startAnimation(animation1);
            }
            bindSelfContent(viewholder, view, activity, chatmessage);
        }
        chatmessage.setDeleted(false);
        return view;
    }

    public long getPlayingId()
    {
        return playingId;
    }

    @Override
    public void onEnd()
    {
        // -1 matches no message id, so after posting no row animates as playing.
        postPlayingId(-1L);
        Log.d("", "stop ..");
    }

    @Override
    public void onProgress(float f)
    {
    }

    @Override
    public void onStart()
    {
    }

    public void postPlayingId(long l)
    {
        // Posted to the handler so playingId changes on the thread that created the adapter.
        handler.post(new PlayingIdTask(this, l));
    }

    public void setPlayingId(long l)
    {
        playingId = l;
    }

    @Override
    public void onDownloadFinished(boolean flag, File file, int i, String s, Object obj)
    {
        // The callback's last argument must be the VoiceMessage passed to download.
        VoiceMessage voicemessage = (VoiceMessage)obj;
        if(flag)
        {
            // Progress 100 marks completion and -1 marks failure; both are written to memory and
            // the database.
            voicemessage.setProgress(100);
            voicemessage.setFile(file);
            voicemessage.setTime(i);
            ChatDatabase.getInstance().updateFileInfo(voicemessage.getId(), file.getAbsolutePath(), i, 100);
        } else
        {
            voicemessage.setProgress(-1);
            ChatDatabase.getInstance().updateProgress(voicemessage.getId(), -1);
        }
        // Refresh is posted since the download callback may come from another thread.
        handler.post(new NotifyChangedTask(this));
    }

    private void bindImage(ChatMessage chatmessage, ImageView imageview)
    {
        byte abyte0[] = null;
        if(chatmessage instanceof SmallImageMessage)
        {
            abyte0 = chatmessage.getData();
        } else
        {
            boolean flag = chatmessage instanceof BigImageMessage;
            abyte0 = null;
            if(flag)
                abyte0 = ((BigImageMessage)chatmessage).getImageData();
        }
        // Missing data becomes an empty array so decoding yields null and the error image is
        // shown.
        if(abyte0 == null)
            abyte0 = new byte[0];
        // Cache key is the message id as a string; a hit is put back.
        Bitmap bitmap2 = bitmapCache.get(String.valueOf(chatmessage.getId()));
        Bitmap bitmap;
        if(bitmap2 != null)
        {
            bitmapCache.put(String.valueOf(chatmessage.getId()), bitmap2);
            bitmap = bitmap2;
        } else
        {
            Bitmap bitmap1 = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length);
            if(bitmap1 != null)
            {
                // Images under 60 px on either side are enlarged to a 100 px thumbnail.
                if(bitmap1.getWidth() < 60 || bitmap1.getHeight() < 60)
                    bitmap1 = scaleThumbnail(bitmap1);
                bitmapCache.put(String.valueOf(chatmessage.getId()), bitmap1);
            }
            bitmap = bitmap1;
        }
        if(bitmap != null)
        {
            imageview.setOnClickListener(new ImageClickListener(this, chatmessage));
            // Corners are rounded on each bind; the cache keeps the unrounded bitmap.
            imageview.setImageBitmap(ByteCipher.toRoundedThumbnail(bitmap, 14));
        } else
        {
            imageview.setOnClickListener(new ImageErrorClickListener(this));
            imageview.setImageResource(ResourceIds.DrawableRes.gotye_cs_receive_pic_error);
        }
    }

    private void bindOtherContent(ViewHolder viewholder, View view, Context context, ChatMessage chatmessage)
    {
        switch(chatmessage.getType())
        {
        default:
            return;

        case TEXT:
            TextMessage textmessage = (TextMessage)chatmessage;
            viewholder.setTextMode(true);
            viewholder.otherText.setText(SmileyParser.parseSmileys(context, context.getResources(), textmessage.getText()));
            return;

        case SMALL_IMAGE:
        case BIG_IMAGE:
            viewholder.setImageMode(true);
            bindImage(chatmessage, viewholder.otherImage);
            return;

        case VOICE:
            viewholder.setVoiceMode(true);
            // Received VOICE uses inline playback, with no send state view.
            bindVoicePlayback((VoiceMessage)chatmessage, null, viewholder.otherVoiceTime, viewholder.otherVoiceBg);
            return;

        case VOICE_FILE:
            viewholder.setVoiceMode(true);
            // Received VOICE_FILE may need a download before it can play.
            bindVoiceWithDownload((VoiceMessage)chatmessage, null, viewholder.otherVoiceTime, viewholder.otherVoiceBg, viewholder.voiceStateIcon, viewholder.downloadProgress);
            return;
        }
    }

    private void bindSelfContent(ViewHolder viewholder, View view, Context context, ChatMessage chatmessage)
    {
        switch(chatmessage.getType())
        {
        default:
            return;

        case TEXT:
            TextMessage textmessage = (TextMessage)chatmessage;
            viewholder.setTextMode(false);
            viewholder.myText.setText(SmileyParser.parseSmileys(context, context.getResources(), textmessage.getText()));
            return;

        case SMALL_IMAGE:
        case BIG_IMAGE:
            viewholder.setImageMode(false);
            bindImage(chatmessage, viewholder.myImage);
            return;

        case VOICE:
        // Sent voice of either type plays inline with no download.
        case VOICE_FILE:
            viewholder.setVoiceMode(false);
            bindVoicePlayback((VoiceMessage)chatmessage, viewholder.sendState, viewholder.myVoiceTime, viewholder.myVoiceBg);
            return;
        }
    }

    private void bindVoicePlayback(VoiceMessage voicemessage, TextView textview, TextView textview1, TextView textview2)
    {
        // The duration view is hidden while bound and shown again at the end.
        textview1.setVisibility(4);
        // Width grows from 60 dp by one fifth of the screen per 30000 of time, e.g. 15000 on 1080
        // px adds 108 px.
        int i = (int)((float)voicemessage.getTime() / 30000F * ((float)screenWidth / 5F) + (float)DisplayUtil.dpToPx(60));
        textview2.setWidth(i);
        float f = (float)voicemessage.getTime() / 1000F;
        Drawable adrawable[] = textview2.getCompoundDrawables();
        // Either the left or right compound drawable animates; the code assumes both are
        // AnimationDrawable or null.
        AnimationDrawable animationdrawable = (AnimationDrawable)adrawable[0];
        AnimationDrawable animationdrawable1 = (AnimationDrawable)adrawable[2];

        // Only the row whose id equals playingId animates; others stop and reset to frame 0.
        if(getPlayingId() == voicemessage.getId())
        {
            if(animationdrawable != null)
            {
                animationdrawable.start();
            } else
            if(animationdrawable1 != null)
                animationdrawable1.start();
        } else
        if(animationdrawable != null)
        {
            animationdrawable.stop();
            animationdrawable.selectDrawable(0);
        } else
        if(animationdrawable1 != null)
        {
            animationdrawable1.stop();
            animationdrawable1.selectDrawable(0);
        }
        // Seconds shown are clamped to 1..60.
        int j = (int)(voicemessage.getTime() / 1000L);
        if(j <= 0)
            j = 1;
        else
        if(j > 60)
            j = 60;
        textview1.setText("");
        textview2.setText(" " + j + "''");
        textview2.setOnClickListener(new VoiceClickListener(this, voicemessage));
        if(textview != null)
            textview.setVisibility(8);
        textview1.setVisibility(0);
    }

    private void bindVoiceWithDownload(VoiceMessage voicemessage, TextView textview, TextView textview1, TextView textview2, ImageView imageview, ProgressBar progressbar)
    {
        textview1.setVisibility(8);
        boolean flag = false;
        // Progress -1 means a failed download, so the error icon shows and the file is not
        // playable.
        if(voicemessage.getProgress() != -1)
        {
            if(voicemessage.getProgress() == 100)
                flag = false;
            else
            if(voicemessage.getResUrl() == null)
            {
                imageview.setVisibility(0);
                progressbar.setVisibility(8);
                return;
            } else
            {
                imageview.setVisibility(8);
                progressbar.setVisibility(0);
                // A cached file counts as downloaded even when progress is not 100.
                if(Storage.getVoiceFile(voicemessage.getResUrl()).exists())
                    flag = true;
                else
                    DownloadManager.getInstance().enqueue(voicemessage.getResUrl(), this, voicemessage);
            }
        } else
        {
            imageview.setVisibility(0);
            progressbar.setVisibility(8);
        }
        // Progress 100 with the cache file gone triggers another download.
        if(voicemessage.getProgress() == 100)
            if(Storage.getVoiceFile(voicemessage.getResUrl()).exists())
                flag = true;
            else
            if(voicemessage.getResUrl() == null)
            {
                imageview.setVisibility(0);
                progressbar.setVisibility(8);
                return;
            } else
            {
                imageview.setVisibility(8);
                progressbar.setVisibility(0);
                DownloadManager.getInstance().enqueue(voicemessage.getResUrl(), this, voicemessage);
            }
        textview2.setBackgroundResource(ResourceIds.DrawableRes.gotye_cs_bg_msg_text_selector);
        if(flag)
        {
            imageview.setVisibility(8);
            progressbar.setVisibility(8);
            int i = (int)(voicemessage.getTime() / 30000F * ((float)screenWidth / 5F) + (float)DisplayUtil.dpToPx(60));
            textview2.setWidth(i);
            // Here seconds are raised to at least 1 but not capped at 60.
            int j = (int)(voicemessage.getTime() / 1000L);
            if(j <= 0)
                j = 1;
            textview1.setText((new StringBuilder(String.valueOf(j))).append("''").toString());
            textview2.setOnClickListener(new DownloadedVoiceClickListener(this, voicemessage));
            if(textview != null)
                textview.setVisibility(8);
            textview1.setVisibility(0);
        }
    }

    ClientChatActivity activity;
    private List<ChatMessage> messages;
    private Handler handler;
    private long playingId;
    private BitmapCache bitmapCache;
    private UserInfoProvider userInfoProvider;
    private int screenWidth;
}
