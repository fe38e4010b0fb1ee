/*
 * Shared singleton around an ad and offer-wall SDK. initQumi has to come first: it stores the
 * activity, creates the Handler and connects to the SDK. The banner methods and addJiFenButton add
 * views to that activity, and spendQumiJiFen turns the point total stored by getUpdatePoints into
 * coins. Hide, show and offer-wall requests are posted as handler messages, so handleMessage
 * carries them out on the thread that called initQumi.
 */
package de.pelretia.defendr;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.newqm.sdkoffer.AdView;
import com.newqm.sdkoffer.QuMiConnect;
import com.newqm.sdkoffer.QuMiNotifier;
import com.newqm.sdkoffer.QuMiOfConnect;

public  class QuMiAd  implements QuMiNotifier, Handler.Callback {
    /**
     * Set when message -2 hides the banner and cleared by -1; while it is set, the banner methods
     * add nothing.
     */
    private boolean hide;
    /**
     * handleMessage looks the banner up by this id. Both banner methods use the same id, so only
     * one banner is found.
     */
    private static final int TAG_ID = 3;
    private static QuMiAd instance = null;
    private Activity activity=null;
    private Handler handler=null;
    /**
     * Point total last stored by getUpdatePoints; spendQumiJiFen converts it into coins.
     */
    private int points=0;
    private boolean flag = true;
    private  QuMiAd()
    {

    }
    /**
     * Adds a banner in a vertical LinearLayout at the bottom centre of the content. The ad is as
     * wide as the shorter screen side, e.g. 1080 on a 1920x1080 screen. Needs initQumi first,
     * because activity is null until then.
     */
    public   void  showQuMiAdBottom(){
        if (!hide) {
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setId(TAG_ID);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            AdView adView = new AdView(activity);
            DisplayMetrics metrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            int adWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(adWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(adView, adParams);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            activity.addContentView(linearLayout, layoutParams);
        }
    }
    /**
     * Works like showQuMiAdBottom but anchors the banner at the top centre.
     */
    public   void  showQuMiAdTop(){
        if (!hide) {
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setId(TAG_ID);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            AdView adView = new AdView(activity);
            DisplayMetrics metrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            int adWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(adWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(adView, adParams);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            activity.addContentView(linearLayout, layoutParams);
        }
    }
    /**
     * Creates the Handler on the calling thread, so handleMessage later runs there. showpoints is
     * passed this object as the notifier whose getUpdatePoints stores the total.
     */
    public  void  initQumi(Activity activity){
        this.activity=activity;
        handler = new Handler(this);
        QuMiConnect.ConnectQuMi(activity, "YOUR_QUMI_APP_ID", "YOUR_QUMI_SECRET");
        QuMiOfConnect.ConnectQuMi(activity, "YOUR_QUMI_APP_ID", "YOUR_QUMI_SECRET", "100022");
        flag = QuMiOfConnect.queryflg();
        QuMiOfConnect quMiconnect=QuMiOfConnect.getQumiConnectInstance();
        if (quMiconnect!=null){
            quMiconnect.showpoints(this);
        }
    }
    /**
     * Creates the single shared instance lazily; later calls return the same object.
     */
    public  static   QuMiAd getInstance(){
        if(instance==null){
           instance=new QuMiAd();
        }
        return  instance;
    }
    /**
     * Adds a full-width row with a blank spacer and a green text button. A click turns the button
     * red and posts the offer-wall request, which handleMessage then shows.
     */
    public   void   addJiFenButton(){
        LinearLayout linearLayout = new LinearLayout(activity);
        QuMiOfConnect quMiconnect=QuMiOfConnect.getQumiConnectInstance();
        if (quMiconnect!=null){
            quMiconnect.showpoints(this);
        }
        final TextView coinsButton=new TextView(activity);
        final TextView spacer=new TextView(activity);
        spacer.setText("                                ");
        linearLayout.addView(spacer);
        linearLayout.addView(coinsButton);
        linearLayout.setGravity(Gravity.CENTER);
        coinsButton.setText("获取金币");
        coinsButton.setTextSize(18f);
        coinsButton.setTextColor(Color.GREEN);
        coinsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coinsButton.setTextColor(Color.RED);
                QuMiAd.this.showQumiAppOffer();
            }
        });
        activity.addContentView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
    public  void  showQumiAppOffer(){
           // The request is posted rather than run directly, so the offer wall and its toast run
           // on the handler's thread.
           handler.sendEmptyMessage(-3);
    }
    /**
     * Converts whole blocks of 50 stored points into 200 coins each and spends those points, e.g.
     * 130 points spend 100 and return 400. The unit count is posted so that a toast can report it.
     * Returns 0 when there is no SDK instance or fewer than 50 points are stored.
     */
    public int   spendQumiJiFen(){
        QuMiOfConnect quMiconnect=QuMiOfConnect.getQumiConnectInstance();
        int coins=0;
        if (quMiconnect!=null){
            quMiconnect.showpoints(this);
            // 每50积分兑换200金币
            int units = points / 50;
            if (units>0){
                quMiconnect.spendPoints(this,units*50);
                handler.sendEmptyMessage(units);
                coins=units*200;
            }
        }
        return  coins;
    }
    /**
     * Codes -3, -2 and -1 are commands. spendQumiJiFen posts only positive unit counts, so counts
     * and commands never clash.
     */
    public  void  removeQuMi(){
        if(handler!=null){
            handler.sendEmptyMessage(-2);  //这里会隐藏东西
        }
    }
    public  void  showQuMi(){
        if(handler!=null){
            handler.sendEmptyMessage(-1); //这里会显示
        }
    }
    /**
     * Notifier callback from the SDK; each call overwrites the stored total with the latest one.
     */
    public void getUpdatePoints(int totalPoints) {
        this.points = totalPoints;
    }
    /**
     * Failures are ignored, so points keeps its last value.
     */
    public void getUpdatePointsFailed(String error) {

    }
    /**
     * The banner is looked up by id once for each message. For -2 and -1, the hide flag changes
     * only when the banner is found.
     */
    public boolean handleMessage(Message msg) {
        View view = this.activity.findViewById(TAG_ID); //广告所在的 LinearLayout
        switch (msg.what) {
            case -3: {
                QuMiOfConnect quMiconnect=QuMiOfConnect.getQumiConnectInstance();
                if (quMiconnect!=null){
                    quMiconnect.showOffers(this);
                    Toast.makeText(this.activity, "50积分可以兑换200个金币,兑换时请保持网络畅通！", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(this.activity, "无法连接到积分墙！", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case -2:{
                if(view!=null){
                    view.setVisibility(View.GONE);
                    hide=true;
                }
                break;
            }
            case -1:{
                if(view!=null){
                    view.setVisibility(View.VISIBLE);
                    hide=false;
                }
                break;
            }
            // Any other code is a unit count from spendQumiJiFen, e.g. 2 reports 100 points spent
            // for 400 coins.
            default:{
                Toast.makeText(this.activity, "已经消耗"+msg.what*50+"积分，换取了"+msg.what*200+"金币", Toast.LENGTH_LONG).show();
                break;
            }
        }
        return true;
    }
}
