/*
 * Keeps, in static fields, which comics or tasks take part in each kind of lottery activity and
 * asks the server for lottery draws. getOperationActList clears the fields and then refills them
 * from the "act_getlotterycomicids" response. isAbleJoinAct reads those fields to decide whether
 * an operation on a comic may join an activity. The public draw methods for read, enjoy, gift and
 * a caller-chosen type pass through OperationActExtract, which shows a DialogOperationAct with the
 * prize. OperationTaskActExtract draws for a list of tasks one request at a time and shows all
 * prizes together once the list runs out.
 */
package com.raldazo.icartoon.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.ActLotteryBean;
import com.raldazo.icartoon.model.OperationActLotteryBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.TaskNewBean;
import com.raldazo.icartoon.utils.EasyAES;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.DialogOperationAct;

import java.net.URLEncoder;
import java.util.List;

public class OperationActHelper {
    private static OperationActHelper instance;
    /**
     * Per-operation comic id lists from the server, or the task id list for "task"; null means no
     * list has been loaded, and isAbleJoinAct then treats a null list as matching no id.
     */
    public static List<String> OPERATE_READ_COMIC_LIST;
    public static List<String> OPERATE_ENJOY_COMIC_LIST;
    public static List<String> OPERATE_PUNCHCARD_COMIC_LIST;
    public static List<String> OPERATE_MONTHLYPASS_COMIC_LIST;
    public static List<String> OPERATE_RECOMMEND_COMIC_LIST;
    public static List<String> OPERATE_COLLECT_COMIC_LIST;
    public static List<String> OPERATE_GRADE_COMIC_LIST;
    public static List<String> OPERATE_GIFT_COMIC_LIST;
    public static List<String> OPERATE_SHARE_COMIC_LIST;
    public static List<String> OPERATE_TASK_LIST;


    /**
     * Per-operation limits copied from the server response; only the read limit has a starting
     * value, and getOperationActList does not reset these, so a failed refresh keeps the last
     * loaded values.
     */
    public static long OPERATE_READ_MINUTES_LIMIT = 3;//阅读限制时间
    public static long OPERATE_ENJOY_MINUTES_LIMIT;
    public static long OPERATE_PUNCHCARD_MINUTES_LIMIT;
    public static long OPERATE_MONTHLYPASS_MINUTES_LIMIT;
    public static long OPERATE_RECOMMEND_MINUTES_LIMIT;
    public static long OPERATE_COLLECT_MINUTES_LIMIT;
    public static long OPERATE_GRADE_MINUTES_LIMIT;
    public static long OPERATE_GIFT_MINUTES_LIMIT;
    public static long OPERATE_SHARE_MINUTES_LIMIT;
    public static long OPERATE_TASK_MINUTES_LIMIT;


    /**
     * Per-operation switches: a value of exactly 1 lets every comic, or every task for IS_ALLTASK,
     * join regardless of the lists; any other value defers to the list.
     */
    public static int IS_ALLCOMIC_READ;
    public static int IS_ALLCOMIC_ENJOY;
    public static int IS_ALLCOMIC_PUNCHCARD;
    public static int IS_ALLCOMIC_MONTHLYPASS;
    public static int IS_ALLCOMIC_RECOMMEND;
    public static int IS_ALLCOMIC_COLLECT;
    public static int IS_ALLCOMIC_GRADE;
    public static int IS_ALLCOMIC_GIFT;
    public static int IS_ALLCOMIC_SHARE;
    public static int IS_ALLTASK;

    /**
     * Operation type names sent as "operatetype" and matched in isAbleJoinAct; the literals used
     * in the switch statements below must stay equal to these.
     */
    public final static String OPERATE_TYPE_COLLECT=  "collect"  ;// 收藏
    public final static String OPERATE_TYPE_ENJOY="enjoy"    ;//点赞
    public final static String OPERATE_TYPE_GIFT=  "gift";//投币
    public final static String OPERATE_TYPE_GRADE= "grade"  ;//评分
    public final static String OPERATE_TYPE_MONTHLYPASS=  "monthlypass";//月票
    public final static String OPERATE_TYPE_PUNCHCARD= "punchcard"   ;//漫画打卡
    public final static String OPERATE_TYPE_READ=  "read";//阅读
    public final static String OPERATE_TYPE_RECOMMEND= "recommend" ;//推荐
    public final static String OPERATE_TYPE_SHARE=  "share";//分享
    public final static String OPERATE_TYPE_TASK= "task" ;//任务

    private OperationActHelper() {

    }

    /**
     * Creates the single instance lazily on first call; the instance holds no state of its own,
     * since all activity data sits in the static fields above.
     */
    public static OperationActHelper getInstance() {
        if (instance == null) {
            instance = new OperationActHelper();
        }
        return instance;
    }

    /**
     * 获取漫画活动数据
     */
    public void getOperationActList(UserBean userBean) {
        // Without a user nothing is cleared or requested, so earlier activity data stays in place.
        if( userBean==null ){
            return;
        }
        // Everything is cleared before the request, so if the request fails or the response cannot
        // be used, isAbleJoinAct returns false for every type until a later load succeeds.
        OPERATE_READ_COMIC_LIST =null;
        OPERATE_ENJOY_COMIC_LIST = null;
        OPERATE_PUNCHCARD_COMIC_LIST = null;
        OPERATE_MONTHLYPASS_COMIC_LIST = null;
        OPERATE_RECOMMEND_COMIC_LIST = null;
        OPERATE_COLLECT_COMIC_LIST = null;
        OPERATE_GRADE_COMIC_LIST = null;
        OPERATE_GIFT_COMIC_LIST = null;
        OPERATE_SHARE_COMIC_LIST = null;
        OPERATE_TASK_LIST = null;
        IS_ALLCOMIC_READ = 0;
        IS_ALLCOMIC_ENJOY = 0;
        IS_ALLCOMIC_PUNCHCARD = 0;
        IS_ALLCOMIC_MONTHLYPASS = 0;
        IS_ALLCOMIC_RECOMMEND = 0;
        IS_ALLCOMIC_COLLECT = 0;
        IS_ALLCOMIC_GRADE = 0;
        IS_ALLCOMIC_GIFT = 0;
        IS_ALLCOMIC_SHARE = 0;
        IS_ALLTASK = 0;

        // Cache type 0 is passed so the lists are fetched fresh; the user's openid and type select
        // that user's activity data.
        CanOkHttp.getInstance()
                .setCacheType(0)
                .url(Utils.getInterfaceApi("act_getlotterycomicids"))
                .add("uopenid", userBean.openid)
                .add("utype",userBean.type)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        ResultBean resultBean = Utils.getResultBean(response);
                        // Only status 0 is used; any other status leaves the cleared state from
                        // above in place.
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                // Each operation takes three fields from the parsed bean: a limit,
                                // a list and an all-comics flag; the response field names differ
                                // per type, so adding a type means mapping all three here and
                                // adding a case to isAbleJoinAct.
                                ActLotteryBean data = JSON.parseObject(resultBean.data, ActLotteryBean.class);
                                if( data!=null ){
                                    OPERATE_READ_MINUTES_LIMIT = data.readminutes;
                                    OPERATE_READ_COMIC_LIST  = data.list;
                                    IS_ALLCOMIC_READ = data.isAllComicRead;

                                    OPERATE_ENJOY_MINUTES_LIMIT = data.enjoytlimittimes;
                                    OPERATE_ENJOY_COMIC_LIST = data.enjoylist;
                                    IS_ALLCOMIC_ENJOY = data.isAllComicEnjoy;

                                    OPERATE_PUNCHCARD_MINUTES_LIMIT = data.punchcardlimittimes;
                                    OPERATE_PUNCHCARD_COMIC_LIST = data.punchcardlist;
                                    IS_ALLCOMIC_PUNCHCARD =  data.isAllComicPunchcard;

                                    OPERATE_MONTHLYPASS_MINUTES_LIMIT = data.monthlypasslimittimes;
                                    OPERATE_MONTHLYPASS_COMIC_LIST = data.monthlypasslist;
                                    IS_ALLCOMIC_MONTHLYPASS = data.isAllComicMonthlypass;

                                    OPERATE_RECOMMEND_MINUTES_LIMIT = data.recommendlimittimes;
                                    OPERATE_RECOMMEND_COMIC_LIST = data.recommendlist;
                                    IS_ALLCOMIC_RECOMMEND =  data.isAllComicRecommend;


                                    OPERATE_COLLECT_MINUTES_LIMIT = data.collectlimittimes;
                                    OPERATE_COLLECT_COMIC_LIST = data.collectlist;
                                    IS_ALLCOMIC_COLLECT =  data.isAllComicCollect;

                                    OPERATE_GRADE_MINUTES_LIMIT = data.gradelimittimes;
                                    OPERATE_GRADE_COMIC_LIST = data.gradelist;
                                    IS_ALLCOMIC_GRADE =  data.isAllComicGrade;

                                    OPERATE_GIFT_MINUTES_LIMIT = data.giftlimittimes;
                                    OPERATE_GIFT_COMIC_LIST = data.giftlist;
                                    IS_ALLCOMIC_GIFT =  data.isAllComicGift;

                                    OPERATE_SHARE_MINUTES_LIMIT = data.sharelimittimes;
                                    OPERATE_SHARE_COMIC_LIST = data.sharelist;
                                    IS_ALLCOMIC_SHARE =  data.isAllComicShare;


                                    OPERATE_TASK_MINUTES_LIMIT = data.tasklimittimes;
                                    OPERATE_TASK_LIST = data.tasklist;
                                    IS_ALLTASK =  data.isAllTask;


                                }
                            } catch (Throwable throwable) {
                                // A parse failure is only logged; fields assigned before the
                                // exception keep their new values and the rest stay cleared.
                                throwable.printStackTrace();
                            }
                        }
                    }
                    // A failed request is ignored, leaving the cleared state.
                    @Override
                    public void onFailure(int stautsCode, int id, String errorMsg) {
                    }
                });
    }

    /**
     * 执行活动抽奖
     */
    public void OperationComActExtract(OperationActExtractCallBack operationActExtractCallBack, BaseActivity context, String mComicId,String openId,String uType,String type){
        // Draws for any operation type with both counts set to 0, so an "enjoy" or "gift" draw
        // through here sends ciyuannum or coinnum as 0.
        OperationActExtract(context,mComicId,openId,uType,type,0,0,operationActExtractCallBack);
    }
    /**
     * 执行阅读活动抽奖
     */
    public void OperationReadActExtract(BaseActivity context, String comicId, String openId, String uType, OperationActExtractCallBack callBack) {
        // Read draw: no count parameter is sent, and on a response with a ResultBean the comic is
        // removed from the read list.
        OperationActExtract(context,comicId,openId,uType,"read",0,0,callBack);
    }
    /**
     * 执行点赞活动抽奖
     */
    public void OperationEnjoyActExtract(BaseActivity context, String comicId, String openId, String uType,long ciyuanNum, OperationActExtractCallBack callBack) {
        // Enjoy draw: ciyuanNum is sent as "ciyuannum"; the coin count is 0 and is not sent.
        OperationActExtract(context,comicId,openId,uType,"enjoy",ciyuanNum,0,callBack);
    }
    /**
     * 执行投币活动抽奖
     */
    public void OperationGiftActExtract(OperationActExtractCallBack operationActExtractCallBack, BaseActivity context, String mComicId,String openId,String uType,long coinNum){
        // Gift draw: coinNum is sent as "coinnum"; the ciyuan count is 0 and is not sent.
        OperationActExtract(context,mComicId,openId,uType,"gift",0,coinNum,operationActExtractCallBack);
    }
    /**
     * 活动抽奖接口
     *
     * @param operatetype 操作行为类型
     */
    private void OperationActExtract(BaseActivity context, String mComicId, String openId, String uType, String operatetype, long ciyuanNum,long coinNum, OperationActExtractCallBack callBack){
        // The progress dialog is closed only in the callbacks, and only while the activity is not
        // finishing.
        context.showProgressDialog("");
        String comicid = mComicId;
        // The comic id goes through EasyAES.encryptString and is then URL-encoded; if encoding
        // throws, the exception is swallowed and the encrypted value is sent as it is.
        comicid = EasyAES.encryptString(comicid);
        try {
            comicid = URLEncoder.encode(comicid, "utf-8");
        } catch (Throwable throwable) {
        }
        CanOkHttp canOkHttp = CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("act_dolotteryread"))
                .add("comicid", comicid)
                .add("uopenid", openId)
                .add("utype", uType)
                .add("operatetype", operatetype);
        // Count parameters depend on the type, for example operatetype "enjoy" with ciyuanNum 5
        // adds ciyuannum=5 and no coinnum.
        if (OperationActHelper.OPERATE_TYPE_ENJOY.equals(operatetype)) {
            canOkHttp.add("ciyuannum", ciyuanNum+"");
        }
        if (OperationActHelper.OPERATE_TYPE_GIFT.equals(operatetype) ) {
            canOkHttp.add("coinnum", coinNum+"");
        }

        // Sent as an uncached POST; the callbacks capture context, mComicId, operatetype and
        // callBack from the arguments.
        canOkHttp.setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // If the activity is gone or finishing, nothing else runs: no dialog is
                        // closed or shown, the read list is not changed and callBack is not
                        // called.
                        if( context==null || context.isFinishing() ){
                            return;
                        }
                        context.cancelProgressDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        OperationActLotteryBean data = null;
                        if (resultBean != null) {
                            // On status 0 with parsed data, the prize dialog is shown; when data
                            // cannot be parsed, no dialog appears and callBack gets null data.
                            if (resultBean.status == 0) {
                                try {
                                    data = JSON.parseObject(resultBean.data, OperationActLotteryBean.class);
                                    if (data != null) {
                                        DialogOperationAct dialogOperationAct = new DialogOperationAct(context);
                                        dialogOperationAct.setBean( data);
                                        dialogOperationAct.showManager();

                                        // After a read draw the comic id is taken out of the read
                                        // list, for example list ["7","9"] and mComicId "7" leave
                                        // ["9"], so isAbleJoinAct("read","7") is false from then
                                        // on unless IS_ALLCOMIC_READ is 1.
                                        switch (operatetype) {
                                            case "read":
                                                if(OperationActHelper.OPERATE_READ_COMIC_LIST!=null){
                                                    OperationActHelper.OPERATE_READ_COMIC_LIST.remove(mComicId);
                                                }
                                                break;
                                        }
                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            } else {
                                // A non-zero status also removes the comic from the read list, so
                                // the same comic is not offered another read draw in this session.
                                switch (operatetype) {
                                    case "read":
                                        if(OperationActHelper.OPERATE_READ_COMIC_LIST!=null){
                                            OperationActHelper.OPERATE_READ_COMIC_LIST.remove(mComicId);
                                        }
                                        break;
                                }
                            }
                        }
                        // callBack gets the ResultBean and the parsed prize; data stays null for a
                        // non-zero status, a null ResultBean or a parse failure.
                        if( callBack!=null ){
                            callBack.onCallBack(resultBean,data);
                        }
                    }
                    @Override
                    public void onFailure(int stautsCode, int id, String errorMsg) {
                        super.onFailure(stautsCode, id, errorMsg);
                        // The same finishing check as the success path; when it passes, the dialog
                        // is closed and callBack gets (null, null), so callers must handle a null
                        // ResultBean.
                        if( context==null || context.isFinishing() ){
                            return;
                        }
                        context.cancelProgressDialog();
                        if( callBack!=null ){
                            callBack.onCallBack(null,null);
                        }
                    }
                });
    }



    /**
     * 依次执行任务活动抽奖，全部完成后弹窗展示所得奖品
     */
    public void OperationTaskActExtract(OperationActTaskExtractCallBack callBack, BaseActivity context,  List<TaskNewBean> taskNewBeans,List<OperationActLotteryBean> opActBeans,String openId,String uType) {
        // Ends the chain: closes the progress dialog, calls callBack once, then shows one dialog
        // with the single prize or with the whole list when there are several.
        if( Utils.isEmpty( taskNewBeans) ){
            context.cancelProgressDialog();
            if( callBack!=null ){
                callBack.onCallBack();
            }
            if( !Utils.isEmpty( opActBeans ) ){
                DialogOperationAct dialogOperationAct = new DialogOperationAct(context);
                // A single prize goes through setBean and several go through setBeans.
                if( opActBeans.size()==1 ){
                    dialogOperationAct.setBean( opActBeans.get(0));
                }else{
                    dialogOperationAct.setBeans( opActBeans);
                }
                dialogOperationAct.show();
            }
            return;
        }
        // The progress dialog is shown again for each task and is closed only when the list runs
        // out.
        context.showProgressDialog("");
        // The first task is removed from the caller's list before the request, so each recursive
        // call works on a shorter list; for [A, B] the calls send A, then B, and the third call
        // finds the list empty and finishes.
        TaskNewBean bean = taskNewBeans.get(0);
        // task_award_id is converted to text, encrypted and URL-encoded in the same way as the
        // comic id in OperationActExtract, then sent as "taskid".
        String comicid = String.valueOf(bean.task_award_id);
        comicid = EasyAES.encryptString(comicid);
        taskNewBeans.remove(bean);
        try {
            comicid = URLEncoder.encode(comicid, "utf-8");
        } catch (Throwable throwable) {
        }
        CanOkHttp canOkHttp = CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("act_dolotteryread"))
                .add("uopenid", openId)
                .add("utype", uType)
                .add("operatetype", "task")
                .add("taskid", comicid);
        canOkHttp.setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // If the activity is finishing, the chain stops here: the rest of the
                        // tasks are not sent, the dialog is not closed and callBack is never
                        // called.
                        if( context==null || context.isFinishing() ){
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        OperationActLotteryBean data = null;
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                try {
                                    data = JSON.parseObject(resultBean.data, OperationActLotteryBean.class);
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        }
                        // Only a parsed prize is merged; a failed draw just moves on to the next
                        // task.
                        if( data!=null ){
                            //更新相同奖品的活动item数量+1，如果不在列表里，直接添加
                            if( opActBeans!=null ){
                                boolean isSame = false;
                                for(OperationActLotteryBean itemBean:opActBeans){
                                    // Two prizes match when both rewardpic values are empty, or
                                    // when both equal the same non-empty picture; a matching entry
                                    // has its rewardnumber raised by one instead of adding a
                                    // second entry.
                                    if( TextUtils.isEmpty( data.rewardpic)&&TextUtils.isEmpty( itemBean.rewardpic)||(!TextUtils.isEmpty( data.rewardpic)&&data.rewardpic.equals( itemBean.rewardpic))){
                                        isSame = true;
                                    }
                                    if( isSame ){
                                        try {
                                            // rewardnumber is stored as text, so "2" becomes "3";
                                            // if it does not parse as an integer, the exception
                                            // resets isSame and the new prize is added as its own
                                            // entry.
                                            itemBean.rewardnumber = String.valueOf( Integer.valueOf( itemBean.rewardnumber)+1);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                            isSame = false;
                                        }
                                        break;
                                    }
                                }
                                // A prize with no match, or whose match could not be incremented,
                                // is appended to the caller's opActBeans list; when opActBeans is
                                // null the prize is dropped.
                                if( !isSame ){
                                    opActBeans.add( data);
                                }
                            }
                        }
                        // Recurses from the callback for the next task, so requests are sent one
                        // at a time and in list order.
                        OperationTaskActExtract(callBack,context,taskNewBeans,opActBeans,openId,uType);
                    }
                    @Override
                    public void onFailure(int stautsCode, int id, String errorMsg) {
                        super.onFailure(stautsCode, id, errorMsg);
                        if( context==null || context.isFinishing() ){
                            return;
                        }
                       // A failed request skips that task and goes on to the next, so one failure
                       // does not stop the chain.
                       OperationTaskActExtract(callBack,context,taskNewBeans,opActBeans,openId,uType);
                    }
                });
    }








    /**
     * 根据漫画id和操作行为判断是否参与这个漫画的活动
     * 全局活动开启时直接参与
     */
    public static boolean isAbleJoinAct(String operateType, String comicId) {
        // operateType must not be null, since a switch on a null String throws
        // NullPointerException; an unknown type falls through to false.
        switch (operateType) {
            case "read":
                // Each case is true when the all-comics flag is exactly 1, or when the list is
                // loaded, the id is non-empty and the list contains it; for example, with
                // IS_ALLCOMIC_READ 0 and read list ["12","34"], "34" gives true while "" or "56"
                // gives false.
                if( IS_ALLCOMIC_READ ==1 || (OPERATE_READ_COMIC_LIST !=null&& !TextUtils.isEmpty( comicId ) &&OPERATE_READ_COMIC_LIST.contains(comicId))  ){
                    return true;
                }
                break;
            case "enjoy":
                if( IS_ALLCOMIC_ENJOY ==1 ||(OPERATE_ENJOY_COMIC_LIST!=null&& !TextUtils.isEmpty( comicId )&&OPERATE_ENJOY_COMIC_LIST.contains(comicId)) ){
                    return true;
                }
                break;
            case "punchcard":
                if( IS_ALLCOMIC_PUNCHCARD ==1 ||(OPERATE_PUNCHCARD_COMIC_LIST!=null&& !TextUtils.isEmpty( comicId )&&OPERATE_PUNCHCARD_COMIC_LIST.contains(comicId)) ){
                    return true;
                }
                break;
            case "monthlypass":
                if( IS_ALLCOMIC_MONTHLYPASS ==1 ||(OPERATE_MONTHLYPASS_COMIC_LIST!=null&& !TextUtils.isEmpty( comicId )&&OPERATE_MONTHLYPASS_COMIC_LIST.contains(comicId)) ){
                    return true;
                }
                break;
            case "recommend":
                if( IS_ALLCOMIC_RECOMMEND == 1||(OPERATE_RECOMMEND_COMIC_LIST!=null&& !TextUtils.isEmpty( comicId )&&OPERATE_RECOMMEND_COMIC_LIST.contains(comicId)) ){
                    return true;
                }
                break;
            case "collect":
                if( IS_ALLCOMIC_COLLECT == 1||(OPERATE_COLLECT_COMIC_LIST!=null&& !TextUtils.isEmpty( comicId )&&OPERATE_COLLECT_COMIC_LIST.contains(comicId)) ){
                    return true;
                }
                break;
            case "grade":
                if( IS_ALLCOMIC_GRADE ==1 ||(OPERATE_GRADE_COMIC_LIST!=null&& !TextUtils.isEmpty( comicId )&&OPERATE_GRADE_COMIC_LIST.contains(comicId)) ){
                    return true;
                }
                break;
            case "share":
                if( IS_ALLCOMIC_SHARE ==1 ||(OPERATE_SHARE_COMIC_LIST!=null&& !TextUtils.isEmpty( comicId )&&OPERATE_SHARE_COMIC_LIST.contains(comicId)) ){
                    return true;
                }
                break;
            case "gift":
                if( IS_ALLCOMIC_GIFT ==1 ||(OPERATE_GIFT_COMIC_LIST!=null&& !TextUtils.isEmpty( comicId )&&OPERATE_GIFT_COMIC_LIST.contains(comicId)) ){
                    return true;
                }
                break;
            case "task":
                if( IS_ALLTASK ==1 ||(OPERATE_TASK_LIST!=null&& !TextUtils.isEmpty( comicId )&&OPERATE_TASK_LIST.contains(comicId)) ){
                    return true;
                }
                break;
        }
        // Reached for unknown types and for ids that are not eligible, including the state after
        // getOperationActList has cleared the fields.
        return false;
    }


    /**
     * Gets the ResultBean and the parsed prize from OperationActExtract; both are null when the
     * request fails.
     */
    public interface OperationActExtractCallBack {
       void onCallBack(ResultBean resultBean,OperationActLotteryBean data);
    }

    /**
     * Called once, after every task in the list has been tried.
     */
    public interface OperationActTaskExtractCallBack {
        void onCallBack();
    }

}
