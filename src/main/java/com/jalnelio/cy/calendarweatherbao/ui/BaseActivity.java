package com.jalnelio.cy.calendarweatherbao.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Toast;

import com.jalnelio.cy.calendarweatherbao.utils.StringHelper;

import java.lang.ref.WeakReference;

import org.xutils.x;

/**
 * 统一管理类
 */
public class BaseActivity extends AppCompatActivity {
    /**统一的Handler**/
    private final Handler mHandler = new BaseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before the content view is set, and x.view().inject
        // sets it from the @ContentView annotation, so this line has to stay before the inject
        // call.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//不要标题
        x.view().inject(this);
    }

    protected void showToast(String message){
        if(!StringHelper.isEmpty(message)){
            Toast.makeText(this,message,Toast.LENGTH_LONG).show();
        }
    }


    /**************************************Handler********************************************/

    private static class BaseHandler extends Handler {
        /**
         * Held weakly so a message still queued after the activity is gone does not keep it in
         * memory; such a message is then dropped in handleMessage.
         */
        private final WeakReference<BaseActivity> mActivity;

        public BaseHandler(BaseActivity activity) {
            mActivity = new WeakReference<>( activity );
        }

        @Override
        public void handleMessage(final Message msg) {
            if (mActivity.get() != null){
                mActivity.get().todo(msg);
            }
        }
    }

    protected void todo(Message msg){

    }

    /**处理并发消息**/
    protected void sendMessageToHandler(int what, int arg1, Object object){
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.obj = object;
        sendMessageToHandler(message);
    }

    /**处理并发消息**/
    protected void sendMessageToHandler(int what, Object object){
        Message message = new Message();
        message.what = what;
        message.obj = object;
        sendMessageToHandler(message);
    }

    /**处理并发消息**/
    protected void sendMessageToHandler(Message msg){
        mHandler.sendMessage(msg);
    }

    /***
     * 消息发送处理函数
     * @param wht 消息标识
     * @param delayed 0 则立即发送
     */
    protected void sendEmptyMessageDelayed(int wht, long delayed) {
        // Zero sends right away; every other value, negative included, goes through the delayed
        // path.
        if (0 == delayed){
            mHandler.sendEmptyMessage(wht);
        }else{
            mHandler.sendEmptyMessageDelayed(wht,delayed);
        }
    }

    /** 清除超时的消息 **/
    protected void removeMessages(int what){
        if(mHandler.hasMessages(what)){
            mHandler.removeMessages(what);
        }
    }
}
