/*
 * Binds a list of chat messages to list rows, where one recycled layout holds both a received
 * (left) and a sent (right) side. getView reuses a ViewHolder stored in the row's tag and resets
 * it. It then shows or hides a time header based on the gap to the previous message, and
 * dispatches on direction and type to the text, image or voice binders. Decoded images are kept in
 * a BitmapCache keyed by message id. Downloads of received voice files and playback callbacks
 * change message or adapter state and then post follow-up work to the handler.
 */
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
import com.weldazo.cssdk.util.ImageUtil;
import com.weldazo.cssdk.util.DisplayUtil;
import com.weldazo.cssdk.util.DeviceInfo;
import com.weldazo.cssdk.util.DownloadManager;
import com.weldazo.cssdk.util.SmileyParser;
import com.weldazo.cssdk.util.Storage;
import com.weldazo.cssdk.ui.ClientChatActivity;
import com.weldazo.config.ResourceIds;

import java.io.File;
import java.util.List;

public class MessageAdapter extends BaseAdapter
    implements PlaybackListener, DownloadManager.DownloadCallback
{
    /**
     * Holds the child views of one inflated row so they are looked up only once. Every message
     * type shares the same holder, so each bind must reset it first and then pick a mode.
     */
    static class ViewHolder
    {

        /**
         * Clears texts, click listeners and the voice bubble widths left by the message this
         * recycled row showed before. It also hides both sides, the voice state icon and the
         * download spinner. It does not touch the children's visibility; the set*Mode methods set
         * that explicitly.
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
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            voiceStateIcon.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.GONE);
        }

        /**
         * received selects the left side. Each branch sets the visibility of every sibling,
         * because a recycled row may still carry the visibilities of a text or voice message. The
         * sent side also shows myImageFrame, which contains myImage.
         */
        public void setImageMode(boolean received)
        {
            if(received)
            {
                rightLayout.setVisibility(View.GONE);
                leftLayout.setVisibility(View.VISIBLE);
                otherText.setVisibility(View.GONE);
                otherVoiceTime.setVisibility(View.GONE);
                otherVoiceBg.setVisibility(View.GONE);
                otherImage.setVisibility(View.VISIBLE);
            } else
            {
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.VISIBLE);
                myText.setVisibility(View.GONE);
                myImageFrame.setVisibility(View.VISIBLE);
                myVoiceTime.setVisibility(View.GONE);
                myVoiceBg.setVisibility(View.GONE);
                myImage.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Same switching for text. On the sent side, myImageFrame is hidden as well, since myImage
         * sits inside it.
         */
        public void setTextMode(boolean received)
        {
            if(received)
            {
                rightLayout.setVisibility(View.GONE);
                leftLayout.setVisibility(View.VISIBLE);
                otherImage.setVisibility(View.GONE);
                otherVoiceTime.setVisibility(View.GONE);
                otherVoiceBg.setVisibility(View.GONE);
                otherText.setVisibility(View.VISIBLE);
            } else
            {
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.VISIBLE);
                myVoiceTime.setVisibility(View.GONE);
                myImage.setVisibility(View.GONE);
                myImageFrame.setVisibility(View.GONE);
                myVoiceBg.setVisibility(View.GONE);
                myText.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Voice mode shows the bubble and time views of the chosen side and hides its text and
         * image views, including myImageFrame on the sent side.
         */
        public void setVoiceMode(boolean received)
        {
            if(received)
            {
                rightLayout.setVisibility(View.GONE);
                leftLayout.setVisibility(View.VISIBLE);
                otherImage.setVisibility(View.GONE);
                otherText.setVisibility(View.GONE);
                otherVoiceBg.setVisibility(View.VISIBLE);
                otherVoiceTime.setVisibility(View.VISIBLE);
            } else
            {
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.VISIBLE);
                myImage.setVisibility(View.GONE);
                myImageFrame.setVisibility(View.GONE);
                myText.setVisibility(View.GONE);
                myVoiceBg.setVisibility(View.VISIBLE);
                myVoiceTime.setVisibility(View.VISIBLE);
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


    /**
     * Keeps the caller's list by reference, so getCount and getView see later changes to it. The
     * Handler binds to the Looper of the thread that builds the adapter. screenWidth is read once
     * here and used for all later sizing.
     */
    public MessageAdapter(ClientChatActivity clientchatactivity, List<ChatMessage> list)
    {
        bitmapCache = new BitmapCache();
        userInfoProvider = UserInfoManager.getInstance();
        activity = clientchatactivity;
        messages = list;
        handler = new Handler();
        android.view.Display display = ((WindowManager)clientchatactivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
    }

    /**
     * Rescales so the longer side becomes 100 px and the other side keeps the aspect ratio. For
     * example, 40x30 gives width 100 and height 100/40*30 = 75, and 30x80 gives height 100 and
     * width 100/80*30 = 37.5, truncated to 37. A null input returns null.
     */
    private static Bitmap scaleThumbnail(Bitmap bitmap)
    {
        Bitmap scaled = null;
        if(bitmap != null)
        {
            int width = 100;
            int height = 100;
            if(bitmap.getWidth() >= bitmap.getHeight())
                height = (int)(((float)100 / (float)bitmap.getWidth()) * (float)bitmap.getHeight());
            else
                width = (int)(((float)100 / (float)bitmap.getHeight()) * (float)bitmap.getWidth());
            scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return scaled;
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    @Override
    public Object getItem(int position)
    {
        return messages.get(position);
    }

    /**
     * The position doubles as the id, so ids shift when messages are inserted ahead of a row.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Only a newly inflated row pays for the findViewById lookups, backgrounds and size limits.
     * Recycled rows get their holder back from the view tag.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        if(view == null)
        {
            view = LayoutInflater.from(activity).inflate(ResourceIds.LayoutRes.gotye_cs_layout_session_voice_item, null);
            // Each row gets its ItemClickListener once, when it is inflated, and keeps it through
            // recycling.
            view.setOnClickListener(new ItemClickListener(this));
            ViewHolder newHolder = new ViewHolder();
            RelativeLayout rightLayout = (RelativeLayout)view.findViewById(ResourceIds.IdRes.right_layout);
            RelativeLayout leftLayout = (RelativeLayout)view.findViewById(ResourceIds.IdRes.left_layout);
            newHolder.leftLayout = leftLayout;
            newHolder.rightLayout = rightLayout;
            newHolder.myImageFrame = (FrameLayout)newHolder.rightLayout.findViewById(ResourceIds.IdRes.item_session_my_image);
            newHolder.progressLayout = (LinearLayout)newHolder.myImageFrame.findViewById(ResourceIds.IdRes.progress);
            newHolder.myImage = (ImageView)newHolder.myImageFrame.findViewById(ResourceIds.IdRes.item_session_my_pic);
            Drawable myBackground = activity.getResources().getDrawable(ResourceIds.DrawableRes.gotye_cs_bg_msg_text_right_selector);
            newHolder.myImage.setBackgroundDrawable(myBackground);
            // Image views are kept between a quarter and two fifths of the screen width on both
            // axes. For a 1080 px wide screen that is 270 to 432 px.
            newHolder.myImage.setMaxHeight((int)((float)(2 * screenWidth) / 5F));
            newHolder.myImage.setMaxWidth((int)(2 * (double)screenWidth) / 5);
            newHolder.myImage.setMinimumHeight((int)(1 * (double)screenWidth) / 4);
            newHolder.myImage.setMinimumWidth((int)(1 * (double)screenWidth) / 4);
            newHolder.otherImage = (ImageView)newHolder.leftLayout.findViewById(ResourceIds.IdRes.item_session_other_pic);
            Drawable otherBackground = activity.getResources().getDrawable(ResourceIds.DrawableRes.gotye_cs_bg_msg_text_selector);
            newHolder.otherImage.setBackgroundDrawable(otherBackground);
            newHolder.otherImage.setMinimumHeight((int)(1 * (double)screenWidth) / 4);
            newHolder.otherImage.setMinimumWidth((int)(1 * (double)screenWidth) / 4);
            newHolder.otherImage.setMaxHeight((int)(2 * (double)screenWidth) / 5);
            newHolder.otherImage.setMaxWidth((int)(2 * (double)screenWidth) / 5);
            newHolder.myVoiceTime = (TextView)newHolder.rightLayout.findViewById(ResourceIds.IdRes.item_my_voice_time);
            newHolder.otherVoiceTime = (TextView)newHolder.leftLayout.findViewById(ResourceIds.IdRes.item_other_voice_time);
            newHolder.timeHeader = (TextView)view.findViewById(ResourceIds.IdRes.item_time_head);
            newHolder.sendState = (TextView)view.findViewById(ResourceIds.IdRes.item_send_state);
            newHolder.voiceStateIcon = (ImageView)newHolder.leftLayout.findViewById(ResourceIds.IdRes.item_my_voice_state);
            // The voice state icon starts with the error drawable. reset hides it, and
            // bindVoiceWithDownload shows it again only for failed downloads or downloads with no
            // URL.
            newHolder.voiceStateIcon.setImageResource(ResourceIds.DrawableRes.gotye_cs_voice_error);
            newHolder.otherText = (TextView)leftLayout.findViewById(ResourceIds.IdRes.item_session_other_text);
            newHolder.otherText.setBackgroundResource(ResourceIds.DrawableRes.gotye_cs_bg_msg_text_selector);
            newHolder.myText = (TextView)rightLayout.findViewById(ResourceIds.IdRes.item_session_my_text);
            newHolder.myText.setBackgroundResource(ResourceIds.DrawableRes.gotye_cs_bg_msg_text_right_selector);
            newHolder.myVoiceBg = (TextView)rightLayout.findViewById(ResourceIds.IdRes.item_session_my_voice_bg);
            newHolder.myVoiceBg.setBackgroundResource(ResourceIds.DrawableRes.gotye_cs_bg_msg_text_right_selector);
            newHolder.otherVoiceBg = (TextView)leftLayout.findViewById(ResourceIds.IdRes.item_session_other_voice_bg);
            newHolder.otherVoiceBg.setBackgroundResource(ResourceIds.DrawableRes.gotye_cs_bg_msg_text_selector);
            newHolder.customerName = (TextView)leftLayout.findViewById(ResourceIds.IdRes.customer_name);
            newHolder.downloadProgress = (ProgressBar)leftLayout.findViewById(ResourceIds.IdRes.downloadProgress);
            view.setTag(newHolder);
        }
        ViewHolder viewholder = (ViewHolder)view.getTag();
        // Resetting before every bind keeps nothing from the row's previous message.
        viewholder.reset();
        ChatMessage lastmessage;
        ChatMessage chatmessage;
        // A position outside the list returns the reset, blank row instead of throwing. The null
        // set here is what lastmessage keeps if the lookup below fails.
        try
        {
            chatmessage = messages.get(position);
            lastmessage = null;
        }
        catch(Exception exception)
        {
            return view;
        }
        try
        {
            // At position 0, get(-1) throws IndexOutOfBoundsException, which is swallowed.
            // lastmessage stays null, so the first row always gets a header.
            lastmessage = messages.get(position - 1);
        }
        catch(Exception exception) { }
        if(lastmessage != null)
        {
            long lastDate = lastmessage.getDate();
            long gap = chatmessage.getDate() - lastDate;
            // The header shows when this message's date is more than 300 after the previous one,
            // or earlier than it. For example, dates 1000 then 1200 give a gap of 200 and no
            // header, while 1000 then 1400 give 400 and a header.
            if(gap > 300L || gap < 0L)
            {
                viewholder.timeHeader.setVisibility(View.VISIBLE);
                viewholder.timeHeader.setText(DeviceInfo.formatTimestamp(chatmessage.getDate(), "yy-MM-dd HH:mm"));
            } else
            if(gap <= 300L && gap >= 0L)
                viewholder.timeHeader.setVisibility(View.GONE);
        } else
        {
            viewholder.timeHeader.setVisibility(View.VISIBLE);
            viewholder.timeHeader.setText(DeviceInfo.formatTimestamp(chatmessage.getDate(), "yy-MM-dd HH:mm"));
        }
        if(chatmessage.isReceived())
        {
            // Received rows show the agent's name from the user info provider. When no record is
            // found, they fall back to the numeric customer service id.
            CustomerService customerservice = userInfoProvider.getCustomerService(chatmessage.getCustomerServiceId());
            if(customerservice != null)
                viewholder.customerName.setText(customerservice.getName());
            else
                viewholder.customerName.setText(String.valueOf(chatmessage.getCustomerServiceId()));
            bindOtherContent(viewholder, view, activity, chatmessage);
            // Rows whose message has isDeleted set fade in. Received rows bind content before the
            // animation starts; sent rows start it first.
            if(chatmessage.isDeleted())
            {
                Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
                view.startAnimation(animation);
            }
        } else
        {
            if(chatmessage.isDeleted())
            {
                Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
                view.startAnimation(animation);
            }
            bindSelfContent(viewholder, view, activity, chatmessage);
        }
        // Clearing the flag after the bind means the fade-in plays only on the first bind after
        // the flag was set, not when the row is recycled back onto this message.
        chatmessage.setDeleted(false);
        return view;
    }

    /**
     * bindVoicePlayback reads this to decide which row's bubble animation runs.
     */
    public long getPlayingId()
    {
        return playingId;
    }

    /**
     * End of playback posts -1 through postPlayingId rather than writing playingId here, so the
     * change goes through the handler's thread.
     */
    @Override
    public void onEnd()
    {
        postPlayingId(-1L);
        Log.d("", "stop ..");
    }

    @Override
    public void onProgress(float duration)
    {
    }

    @Override
    public void onStart()
    {
    }

    /**
     * Queues a PlayingIdTask on the constructor's handler. It runs later on that handler's Looper
     * thread, not during this call.
     */
    public void postPlayingId(long id)
    {
        handler.post(new PlayingIdTask(this, id));
    }

    /**
     * A plain field write with no list refresh; rows reflect it only when they are next bound.
     */
    public void setPlayingId(long id)
    {
        playingId = id;
    }

    /**
     * The payload is the VoiceMessage that bindVoiceWithDownload passed to
     * DownloadManager.enqueue, so the cast holds for downloads this adapter queued. Success
     * records progress 100, the file and its time in both the message and the database. Failure
     * records -1, which makes bindVoiceWithDownload show the state icon instead of queuing again.
     */
    @Override
    public void onDownloadFinished(boolean success, File file, int time, String fileName, Object payload)
    {
        VoiceMessage voicemessage = (VoiceMessage)payload;
        if(success)
        {
            voicemessage.setProgress(100);
            voicemessage.setFile(file);
            voicemessage.setTime(time);
            ChatDatabase.getInstance().updateFileInfo(voicemessage.getId(), file.getAbsolutePath(), time, 100);
        } else
        {
            voicemessage.setProgress(-1);
            ChatDatabase.getInstance().updateProgress(voicemessage.getId(), -1);
        }
        // The refresh is posted, so it runs on the handler's thread whatever thread delivers this
        // callback.
        handler.post(new NotifyChangedTask(this));
    }

    /**
     * Small images supply getData and big images getImageData. Any other type gets an empty array,
     * which decodes to null and shows the error picture with ImageErrorClickListener. Bitmaps are
     * cached under the message id as a string, and a hit is put back into the cache. A freshly
     * decoded bitmap under 60 px on either side first goes through scaleThumbnail, so 40x30 is
     * stored as 100x75. The cache holds the unrounded bitmap, and
     * ImageUtil.toRoundedThumbnail(bitmap, 14) runs on every bind.
     */
    private void bindImage(ChatMessage chatmessage, ImageView imageview)
    {
        byte data[] = null;
        if(chatmessage instanceof SmallImageMessage)
        {
            data = chatmessage.getData();
        } else
        {
            boolean big = chatmessage instanceof BigImageMessage;
            data = null;
            if(big)
                data = ((BigImageMessage)chatmessage).getImageData();
        }
        if(data == null)
            data = new byte[0];
        Bitmap cached = bitmapCache.get(String.valueOf(chatmessage.getId()));
        Bitmap bitmap;
        if(cached != null)
        {
            bitmapCache.put(String.valueOf(chatmessage.getId()), cached);
            bitmap = cached;
        } else
        {
            Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
            if(decoded != null)
            {
                if(decoded.getWidth() < 60 || decoded.getHeight() < 60)
                    decoded = scaleThumbnail(decoded);
                bitmapCache.put(String.valueOf(chatmessage.getId()), decoded);
            }
            bitmap = decoded;
        }
        if(bitmap != null)
        {
            imageview.setOnClickListener(new ImageClickListener(this, chatmessage));
            imageview.setImageBitmap(ImageUtil.toRoundedThumbnail(bitmap, 14));
        } else
        {
            imageview.setOnClickListener(new ImageErrorClickListener(this));
            imageview.setImageResource(ResourceIds.DrawableRes.gotye_cs_receive_pic_error);
        }
    }

    /**
     * Received side: text goes through SmileyParser, VOICE plays directly, and VOICE_FILE goes
     * through bindVoiceWithDownload. Any other type returns with both sides still hidden by reset,
     * so the row shows only its time header.
     */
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
            bindVoicePlayback((VoiceMessage)chatmessage, null, viewholder.otherVoiceTime, viewholder.otherVoiceBg);
            return;

        case VOICE_FILE:
            viewholder.setVoiceMode(true);
            bindVoiceWithDownload((VoiceMessage)chatmessage, null, viewholder.otherVoiceTime, viewholder.otherVoiceBg, viewholder.voiceStateIcon, viewholder.downloadProgress);
            return;
        }
    }

    /**
     * Sent side: both voice types use bindVoicePlayback with the sendState view, so sent voice
     * never starts a download here. Unknown types leave the row blank, as on the received side.
     */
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
        case VOICE_FILE:
            viewholder.setVoiceMode(false);
            bindVoicePlayback((VoiceMessage)chatmessage, viewholder.sendState, viewholder.myVoiceTime, viewholder.myVoiceBg);
            return;
        }
    }

    private void bindVoicePlayback(VoiceMessage voicemessage, TextView sendState, TextView voiceTime, TextView voiceBg)
    {
        voiceTime.setVisibility(View.INVISIBLE);
        // Bubble width grows linearly with duration: getTime()/30000 of a fifth of the screen,
        // plus 60 dp. With time 15000 on a 1080 px screen, that is 0.5 * 216 = 108 px plus 60 dp
        // as converted by DisplayUtil.
        int width = (int)((float)voicemessage.getTime() / 30000F * ((float)screenWidth / 5F) + (float)DisplayUtil.dpToPx(60));
        voiceBg.setWidth(width);
        float duration = (float)voicemessage.getTime() / 1000F;
        // The compound drawables at index 0 (left) and 2 (right) must be AnimationDrawables or
        // null, or the casts throw. Only the first non-null one of the two is started or stopped.
        Drawable drawables[] = voiceBg.getCompoundDrawables();
        AnimationDrawable leftAnimation = (AnimationDrawable)drawables[0];
        AnimationDrawable rightAnimation = (AnimationDrawable)drawables[2];

        // Only the row whose id equals the playing id animates. The others are stopped and set
        // back to frame 0, which matters because a recycled row may still carry a running
        // animation.
        if(getPlayingId() == voicemessage.getId())
        {
            if(leftAnimation != null)
            {
                leftAnimation.start();
            } else
            if(rightAnimation != null)
                rightAnimation.start();
        } else
        if(leftAnimation != null)
        {
            leftAnimation.stop();
            leftAnimation.selectDrawable(0);
        } else
        if(rightAnimation != null)
        {
            rightAnimation.stop();
            rightAnimation.selectDrawable(0);
        }
        // The label is getTime()/1000, clamped to 1..60: 400 gives 1 and 75000 gives 60. It is
        // written into voiceBg, while voiceTime is emptied.
        int seconds = (int)(voicemessage.getTime() / 1000L);
        if(seconds <= 0)
            seconds = 1;
        else
        if(seconds > 60)
            seconds = 60;
        voiceTime.setText("");
        voiceBg.setText(" " + seconds + "''");
        voiceBg.setOnClickListener(new VoiceClickListener(this, voicemessage));
        if(sendState != null)
            sendState.setVisibility(View.GONE);
        voiceTime.setVisibility(View.VISIBLE);
    }

    /**
     * Decides from the message's progress whether the voice can be played. A progress of -1 shows
     * the state icon and stays unplayable. 100 is playable if the local file for getResUrl exists,
     * otherwise it is queued again. Any other value with a null URL shows the icon and returns;
     * with a URL it shows the spinner and is playable if the file exists, or else it is queued.
     */
    private void bindVoiceWithDownload(VoiceMessage voicemessage, TextView sendState, TextView voiceTime, TextView voiceBg, ImageView stateIcon, ProgressBar downloadProgress)
    {
        voiceTime.setVisibility(View.GONE);
        boolean playable = false;
        if(voicemessage.getProgress() != -1)
        {
            if(voicemessage.getProgress() == 100)
                playable = false;
            else
            if(voicemessage.getResUrl() == null)
            {
                stateIcon.setVisibility(View.VISIBLE);
                downloadProgress.setVisibility(View.GONE);
                return;
            } else
            {
                stateIcon.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.VISIBLE);
                // Storage.getVoiceFile maps the URL to a local file. If that file already exists,
                // nothing is queued.
                if(Storage.getVoiceFile(voicemessage.getResUrl()).exists())
                    playable = true;
                else
                    DownloadManager.getInstance().enqueue(voicemessage.getResUrl(), this, voicemessage);
            }
        } else
        {
            stateIcon.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);
        }
        // With progress 100, the block above only set playable to false. This block is what makes
        // a finished download playable, or queues it again when its file is missing.
        if(voicemessage.getProgress() == 100)
            if(Storage.getVoiceFile(voicemessage.getResUrl()).exists())
                playable = true;
            else
            if(voicemessage.getResUrl() == null)
            {
                stateIcon.setVisibility(View.VISIBLE);
                downloadProgress.setVisibility(View.GONE);
                return;
            } else
            {
                stateIcon.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.VISIBLE);
                DownloadManager.getInstance().enqueue(voicemessage.getResUrl(), this, voicemessage);
            }
        // Unplayable rows still get the bubble background but no click listener, since reset
        // cleared it and only the playable branch sets one.
        voiceBg.setBackgroundResource(ResourceIds.DrawableRes.gotye_cs_bg_msg_text_selector);
        if(playable)
        {
            stateIcon.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.GONE);
            // Width uses the same formula as bindVoicePlayback. The seconds label here has a floor
            // of 1 but no cap of 60, and it goes into voiceTime rather than voiceBg.
            int width = (int)(voicemessage.getTime() / 30000F * ((float)screenWidth / 5F) + (float)DisplayUtil.dpToPx(60));
            voiceBg.setWidth(width);
            int seconds = (int)(voicemessage.getTime() / 1000L);
            if(seconds <= 0)
                seconds = 1;
            voiceTime.setText((new StringBuilder(String.valueOf(seconds))).append("''").toString());
            voiceBg.setOnClickListener(new DownloadedVoiceClickListener(this, voicemessage));
            if(sendState != null)
                sendState.setVisibility(View.GONE);
            voiceTime.setVisibility(View.VISIBLE);
        }
    }

    ClientChatActivity activity;
    private List<ChatMessage> messages;
    private Handler handler;
    /**
     * The message id whose voice bubble animates. It defaults to 0 as a field, and onEnd posts -1
     * for it.
     */
    private long playingId;
    private BitmapCache bitmapCache;
    private UserInfoProvider userInfoProvider;
    /**
     * Screen width in pixels, taken once in the constructor and not read again afterwards.
     */
    private int screenWidth;
}
