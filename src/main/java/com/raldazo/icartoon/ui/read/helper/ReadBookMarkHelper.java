/*
 * Keeps the bookmarks of the comic open in a ReadActivity, with up to five rows per comic shown
 * from the local database, and mirrors each add, remove and sync to the server when a user was
 * logged in as the helper was built. A new bookmark is built from a ReadBean by saveBookMarkBean
 * and then stored by addBookmarK, on success of the bookmark_create call or at once for a guest;
 * removeBookmarK does the same with bookmark_remove. syncingUpData reads the local rows on a
 * ThreadPool job, posts them to bookmark_listbycomic, hands the server list to
 * OnSyncBookMarkDataCallback and then rewrites the local rows to match. Every network callback
 * first checks that readActivity is still alive, and the one progress dialog is shared through the
 * dialog field. setComicBean must be called before any method that reads comicBean.comic_id.
 */
package com.raldazo.icartoon.ui.read.helper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookMarkNetBean;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SyncBookMarkBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.BookMarkBean;
import com.raldazo.icartoon.model.db.BookMarkBean_Table;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Bound to one ReadActivity for its lifetime; the current comic is set later through setComicBean
 * and can be swapped between calls.
 */
public class ReadBookMarkHelper {


    /**
     * Used by syncingUpData and updateData to deliver results; removeBookmarK and deleteItem take
     * their own callback argument and ignore this field.
     */
    private OnSyncBookMarkDataCallback onSyncBookMarkDataCallback;
    public void setOnSyncBookMarkDataCallback(OnSyncBookMarkDataCallback onSyncBookMarkDataCallback) {
        this.onSyncBookMarkDataCallback = onSyncBookMarkDataCallback;
    }



    /**
     * Read once when the helper is created; if it was null then, every later call takes the guest
     * branches that only touch the local database.
     */
    private UserBean userBean = App.getInstance().getUserBean();
    private ReadActivity readActivity;
    private ComicBean comicBean;

    /**
     * Must be set before saving, querying or syncing, since those paths read comicBean.comic_id
     * without a null check.
     */
    public void setComicBean(ComicBean comicBean) {
        this.comicBean = comicBean;
    }


    /**
     * The list is the set of bookmarks to show, or null after a remove; the flag is true when the
     * result came from or was accepted by the server and false when local data is being reported
     * after a failure.
     */
    public interface OnSyncBookMarkDataCallback{
        void onCallback(List<BookMarkBean> bookMarkBeens,boolean syncServiceData);
    }



    public ReadBookMarkHelper(ReadActivity readActivity){
        this.readActivity = readActivity;
    }


    /**
     * With isAsync the bookmark is built on the thread pool and then sent through
     * saveSynchronousItem; otherwise the duplicate and full-list checks of saveBookMarkBean run on
     * the caller's thread.
     */
    public void saveBookMark(final ReadBean readBean, boolean isAsync){

        if(isAsync){
            saveInThread(readBean);

        }else {
            saveBookMarkBean(readBean);
        }
    }


    /**
     * Returns at most five rows for the comic, sorted on add_time with the flag false;
     * saveBookMarkBean and the guest sync rely on this five-row cap.
     */
    public List<BookMarkBean> QueryBookmarks(String comic_id){


        return DBHelper.getInstance(false,BookMarkBean.class).is(false, BookMarkBean_Table.comic_id.eq(comic_id)).orderBy(BookMarkBean_Table.add_time,false).limit(5).list();

    }

    /**
     * Same filter and five-row cap as QueryBookmarks but with the opposite sort flag;
     * syncingUpData uses it for logged-in users.
     */
    public List<BookMarkBean> QueryBookmarksTimeMin(String comic_id){


        return DBHelper.getInstance(false,BookMarkBean.class).is(false, BookMarkBean_Table.comic_id.eq(comic_id)).orderBy(BookMarkBean_Table.add_time,true).limit(5).list();

    }



    /**
     * Returns a new, not yet stored bookmark, or null when the request was fully handled by an
     * EventBus post. Example: five rows exist, none with chapter 12 page 3, and the reader is on
     * chapter "12" page 3; the fifth row is overwritten in memory, posted with intent_other 2, and
     * null is returned so the caller stores nothing.
     */
    private BookMarkBean saveBookMarkBean(ReadBean readBean){


        // Throws if setComicBean was never called, because comic_id is read directly here.
        List<BookMarkBean> bookMarkBeens = QueryBookmarks(comicBean.comic_id);
        if(bookMarkBeens != null && bookMarkBeens.isEmpty()==false){



            int count = bookMarkBeens.size();
            for(int i=0;i<count;i++){

                BookMarkBean item =bookMarkBeens.get(i);
                    // The chapter match compares the ReadBean's string id with the stored long
                    // turned into text, so "12" matches 12; the page must also be equal, for
                    // example readPage 3 and itemPosition 3.
                    if(readBean.chapter_topic_id.equals(String.valueOf(item.read_chapter_id)) && item.readPage == readBean.itemPosition){

                        // intent_other 1 tells subscribers that this exact page is already marked;
                        // returning null makes saveInThread skip the server call.
                        Intent  intent = new Intent("ACTION_SAVE_BOOK_MARK");
                        intent.putExtra("intent_other",1);
                        EventBus.getDefault().post(intent);
                        return null;
                    }

            }

            // The query never returns more than five rows, so five means the list is full and no
            // new row is added.
            if(count == 5){

                // The fifth row of the QueryBookmarks order is reused; its fields are changed here
                // but this method does not write it to the database, it only sends it in the
                // intent_bean extra.
                BookMarkBean bookMarkBeen = bookMarkBeens.get(4);
                bookMarkBeen.comic_id = comicBean.comic_id;
                bookMarkBeen.readPage = readBean.itemPosition;
                bookMarkBeen.read_chapter_name = readBean.chapter_name;
                // Long.parseLong throws NumberFormatException when chapter_topic_id is not a
                // decimal number, which aborts the save.
                bookMarkBeen.read_chapter_id = Long.parseLong(readBean.chapter_topic_id);
                bookMarkBeen.book_mark_cover = readBean.url;
                bookMarkBeen.add_time = System.currentTimeMillis();

                if(comicBean!=null){
                    bookMarkBeen.comic_name = comicBean.comic_name;
                }

                Intent  intent = new Intent("ACTION_SAVE_BOOK_MARK");
                intent.putExtra("intent_other",2);
                intent.putExtra("intent_bean",bookMarkBeen);
                EventBus.getDefault().post(intent);


                return null;
            }


        }


        // Reached when there are fewer than five rows or none; the bean has no database identity
        // yet and is stored later by addBookmarK.
        BookMarkBean bookMarkBeen =  new BookMarkBean();
        bookMarkBeen.comic_id = comicBean.comic_id;
        bookMarkBeen.readPage = readBean.itemPosition;
        bookMarkBeen.read_chapter_name = readBean.chapter_name;
        bookMarkBeen.read_chapter_id = Long.parseLong(readBean.chapter_topic_id);
        bookMarkBeen.book_mark_cover = readBean.url;
        bookMarkBeen.add_time = System.currentTimeMillis();

        if(comicBean!=null){
            bookMarkBeen.comic_name = comicBean.comic_name;
        }
        return bookMarkBeen;
    }


    /**
     * Builds the bookmark on a pool thread; the listener drops the result if the activity is
     * finishing, and a null result (duplicate or full list) ends the flow with only the EventBus
     * post having happened.
     */
    private void saveInThread(final ReadBean readBean) {

        ThreadPool.getInstance().submit(new Job<BookMarkBean>() {
            @Override
            public BookMarkBean run() {
                return saveBookMarkBean(readBean);
            }
        }, new FutureListener<BookMarkBean>() {
            @Override
            public void onFutureDone(BookMarkBean bookMarkBeen) {

                // Guards against starting a network call and dialog for an activity that is
                // closing.
                if(readActivity ==null || readActivity.isFinishing()){
                    return;
                }
                if(bookMarkBeen!=null){
                    saveSynchronousItem(bookMarkBeen);
                }
            }
        });
    }




    /**
     * Deletes each given row locally only; nothing is sent to the server and an empty list does
     * nothing.
     */
    public void deleteItems(List<BookMarkBean> bookMarkBeens) {

        for(int i=0;i<bookMarkBeens.size();i++){

            DBHelper.deleteItem(bookMarkBeens.get(i));
        }
    }

    /**
     * Converts the chapter id and page index to strings for the remove request; the callback
     * passed here, not the field, receives the outcome.
     */
    public void deleteItem(BookMarkBean bookMarkBeen,OnSyncBookMarkDataCallback onSyncBookMarkDataCallback) {

        removeBookmarK(String.valueOf(bookMarkBeen.read_chapter_id),String.valueOf(bookMarkBeen.readPage),bookMarkBeen,onSyncBookMarkDataCallback);
    }





    /**
     * Differs from saveAsyncItem only in the flag given to addBookmarK, which after success picks
     * DBHelper.saveSynchronousItem here instead of DBHelper.saveItem.
     */
    public void saveSynchronousItem(BookMarkBean bookMarkBeen) {

        addBookmarK(String.valueOf(bookMarkBeen.read_chapter_id),String.valueOf(bookMarkBeen.readPage),bookMarkBeen,false);

    }
    /**
     * Stores through DBHelper.saveItem once addBookmarK succeeds.
     */
    public void saveAsyncItem(BookMarkBean bookMarkBeen) {

        addBookmarK(String.valueOf(bookMarkBeen.read_chapter_id),String.valueOf(bookMarkBeen.readPage),bookMarkBeen,true);

    }


    /**
     * picture carries the page index as text. For a logged-in user the row is stored only after
     * the server returns status 0; a guest's row is stored at once.
     */
    public  void addBookmarK(final String chapter_id, final String picture, final BookMarkBean bookMarkBean, final boolean isAsync){

        if(userBean!=null){

            // An empty text makes showProgressDialog fall back to the generic loading string.
            showProgressDialog("");
            CanOkHttp.getInstance().add("type",userBean.type).add("openid",userBean.openid)
                    .add("deviceid",Utils.getDeviceId()).add("myuid", Utils.getUserId(userBean))
                    .add("comic_id",comicBean.comic_id)
                    .add("chapter_id",chapter_id)
                    .add("picture",picture)
                    .setCacheType(0)
                    .url(Utils.getInterfaceApi("bookmark_create")).post().setCallBack(new CanSimpleCallBack() {
                @Override
                public void onResponse(Object o) {

                    // If the activity is finishing, the response is dropped entirely, so even a
                    // successful server add is not stored locally.
                    if(readActivity ==null || readActivity.isFinishing()){
                        return;
                    }

                    cancelProgressDialog();

                    ResultBean result = Utils.getResultBean(o);

                    // Status 0 is the only success case; any other result leaves the local
                    // database unchanged and shows the server's message when it has one.
                    if(result!=null&&result.status==0){


                        if(isAsync){
                            DBHelper.saveItem(bookMarkBean);
                        }else {
                            DBHelper.saveSynchronousItem(bookMarkBean);
                        }


                        // Reports the add to the user task system with the comic id, or null when
                        // no comic is set.
                        UserTaskNewHelper.getInstance().executeTask(readActivity,TaskTriggerType.ADD_COMIC_BOOKMARK,comicBean!=null?comicBean.comic_id:null);
                        PhoneHelper.getInstance().show(R.string.dialog_book_mark_addcover_success);

                    }else if(result!=null&& !TextUtils.isEmpty(result.msg)){
                        PhoneHelper.getInstance().show(result.msg);

                    }else{
                        PhoneHelper.getInstance().show(R.string.dialog_book_mark_addcover_fail);
                    }


                }

                @Override
                public void onFailure(int errorCode, int errorLociCode, String msg) {

                    if(readActivity ==null || readActivity.isFinishing()){
                        return;
                    }
                    cancelProgressDialog();
                    // errorCode 2 selects the network error text; every other code gets the
                    // generic add failure text.
                    PhoneHelper.getInstance().show(errorCode == 2 ?R.string.msg_network_error:R.string.dialog_book_mark_addcover_fail);


                }
            });



        }else{


            // Guest path: no server round trip, so success is shown right after the local write.
            if(isAsync){
                DBHelper.saveItem(bookMarkBean);
            }else {
                DBHelper.saveSynchronousItem(bookMarkBean);
            }
            PhoneHelper.getInstance().show(R.string.dialog_book_mark_addcover_success);

        }

    }



    /**
     * Status 0 and status 1 are both treated as removed: the local row is deleted and the callback
     * gets true. Any other outcome keeps the local row and reports false.
     */
    public  void removeBookmarK(final String chapter_id, final String picture, final BookMarkBean bookMarkBean, final OnSyncBookMarkDataCallback onSyncBookMarkDataCallback){

        if(userBean!=null){

            showProgressDialog("");
            CanOkHttp canOkHttp = CanOkHttp.getInstance();

            // With an empty chapter id the request carries only the user and comic fields.
            if(!TextUtils.isEmpty(chapter_id)){
                canOkHttp.add("chapter_id",chapter_id);
                canOkHttp.add("picture",picture);
            }

            canOkHttp.add("type",userBean.type).add("openid",userBean.openid)
                    .add("deviceid",Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(userBean))
                    .add("comic_id",comicBean.comic_id).setCacheType(0)
                    .url(Utils.getInterfaceApi("bookmark_remove")).post().setCallBack(new CanSimpleCallBack() {
                @Override
                public void onResponse(Object o) {

                    if(readActivity ==null || readActivity.isFinishing()){
                        return;
                    }

                    cancelProgressDialog();

                    ResultBean result = Utils.getResultBean(o);

                    if(result!=null&&result.status==0){



                        DBHelper.deleteItem(bookMarkBean);

                        // When a callback is given it is notified instead of showing the success
                        // toast, leaving the feedback to the caller.
                        if(onSyncBookMarkDataCallback!=null){
                            onSyncBookMarkDataCallback.onCallback(null,true);
                        }else {
                            PhoneHelper.getInstance().show(R.string.dialog_book_mark_del_success);
                        }

                    }else  if(result!=null&&result.status==1){


                        DBHelper.deleteItem(bookMarkBean);

                        if(onSyncBookMarkDataCallback!=null){
                            onSyncBookMarkDataCallback.onCallback(null,true);
                        }else {
                            PhoneHelper.getInstance().show(R.string.dialog_book_mark_del_success);
                        }

                    }else if(result!=null&& !TextUtils.isEmpty(result.msg)){
                        // The server's message is shown and the callback is still told the removal
                        // failed.
                        PhoneHelper.getInstance().show(result.msg);

                        if(onSyncBookMarkDataCallback!=null){
                            onSyncBookMarkDataCallback.onCallback(null,false);
                        }
                    }else{
                        PhoneHelper.getInstance().show(R.string.dialog_book_mark_del_fail);

                        if(onSyncBookMarkDataCallback!=null){
                            onSyncBookMarkDataCallback.onCallback(null,false);
                        }
                    }


                }

                @Override
                public void onFailure(int errorCode, int errorLociCode, String msg) {

                    if(readActivity ==null || readActivity.isFinishing()){
                        return;
                    }
                    cancelProgressDialog();
                    // Same errorCode 2 rule as in addBookmarK, with the delete failure text as the
                    // fallback.
                    PhoneHelper.getInstance().show(errorCode == 2 ?R.string.msg_network_error:R.string.dialog_book_mark_del_fail);


                    if(onSyncBookMarkDataCallback!=null){
                        onSyncBookMarkDataCallback.onCallback(null,false);
                    }
                }
            });



        }else{

            // Guest path deletes locally, notifies the callback with true and also shows the
            // toast, unlike the logged-in path, which shows one or the other.
            DBHelper.deleteItem(bookMarkBean);

            if(onSyncBookMarkDataCallback!=null){
                onSyncBookMarkDataCallback.onCallback(null,true);
            }

            PhoneHelper.getInstance().show(R.string.dialog_book_mark_del_success);

        }

    }






    /**
     * 同步数据如果登录上
     * 1.联网获取网络数据
     * 2.删除本地本区所有用户数据或者游客所有数据
     * 3.并将网络数据插入本地用户数据中
     */
    public void syncingUpData(){



        // The dialog is only needed when a server round trip may follow; guests never reach the
        // network here.
        if(userBean!=null){

            showProgressDialog(readActivity.getString(R.string.msg_bookmark_sync));
        }



        ThreadPool.getInstance().submit(new Job<List<BookMarkBean>>() {
            @Override
            public List<BookMarkBean> run() {


                List<BookMarkBean> nativeBookMarkBeans  = null;
                // Logged-in users send the rows in the opposite sort order to the one guests get.
                if(userBean!=null){
                    nativeBookMarkBeans = QueryBookmarksTimeMin(comicBean.comic_id);
                }else{
                    nativeBookMarkBeans = QueryBookmarks(comicBean.comic_id);
                }

                return nativeBookMarkBeans;

            }
        }, new FutureListener<List<BookMarkBean>>() {


            @Override
            public void onFutureDone(final List<BookMarkBean> nativeBookMarkBeans) {

                // Null when there are no local rows, which skips the sync request below.
                List<SyncBookMarkBean> syncBookMarkBeens =   getSyncBeans(nativeBookMarkBeans);


                // Each local row goes out as a JSON object of chapter_id, picture and a formatted
                // time in the sync parameter.
                if(userBean !=null && syncBookMarkBeens!=null && syncBookMarkBeens.size()!=0){
                    CanOkHttp.getInstance().add("type",userBean.type).add("openid",userBean.openid)
                            .add("deviceid",Utils.getDeviceId())
                            .add("myuid", Utils.getUserId(userBean))
                            .add("comic_id",comicBean.comic_id)
                            .add("sync", JSON.toJSONString(syncBookMarkBeens))
                            .setCacheType(0)
                            .url(Utils.getInterfaceApi("bookmark_listbycomic")).post().setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object o) {

                            if(readActivity ==null || readActivity.isFinishing()){
                                return;
                            }

                            ResultBean result = Utils.getResultBean(o);

                            final List<BookMarkBean> loaclbookMarkBeens;
                            if(result!=null&&result.status==0){

                                List<BookMarkNetBean> netBeens = null;
                                try {
                                    netBeens = JSON.parseArray(result.data, BookMarkNetBean.class);
                                }catch (Throwable throwable){
                                    throwable.printStackTrace();
                                }
                                // Null when parsing failed or the server list was empty, in which
                                // case the callback gets null.
                                loaclbookMarkBeens = getBookMarkBeans(netBeens);


                                cancelProgressDialog();
                                // The callback gets the server list before the local rewrite runs,
                                // so the shown list does not wait for the database work.
                                if(onSyncBookMarkDataCallback !=null){
                                    onSyncBookMarkDataCallback.onCallback(loaclbookMarkBeens,true);
                                }

                                // Deletes exactly the rows that were sent, then saves every server
                                // row; with no listener the caller is not told when this ends.
                                ThreadPool.getInstance().submit(new Job<Object>() {
                                    @Override
                                    public Object run() {

                                        if(nativeBookMarkBeans !=null && nativeBookMarkBeans.size()!=0){


                                            int deleteCout = nativeBookMarkBeans.size();
                                            for(int i=0;i<deleteCout;i++){
                                                DBHelper.deleteSynchronousItem(nativeBookMarkBeans.get(i));
                                            }
                                        }


                                        if(loaclbookMarkBeens !=null && loaclbookMarkBeens.size()!=0){


                                            int saveCount = loaclbookMarkBeens.size();
                                            for(int i=0;i<saveCount;i++){

                                                DBHelper.saveSynchronousItem(loaclbookMarkBeens.get(i));
                                            }
                                        }

                                        return null;
                                    }
                                },null);


                            }
                            else{
                                cancelProgressDialog();
                                if(onSyncBookMarkDataCallback !=null){


                                    // Reverses the rows read with QueryBookmarksTimeMin so the
                                    // fallback list is in the other sort direction; the list is
                                    // reversed in place.
                                    if(nativeBookMarkBeans !=null && nativeBookMarkBeans.size()!=0){
                                        Collections.reverse(nativeBookMarkBeans);
                                    }

                                    onSyncBookMarkDataCallback.onCallback(nativeBookMarkBeans,false);
                                }
                            }

                        }

                        @Override
                        public void onFailure(int errorCode, int errorLociCode, String msg) {

                            if(readActivity ==null || readActivity.isFinishing()){
                                return;
                            }
                            cancelProgressDialog();
                            if(onSyncBookMarkDataCallback !=null){


                                if(nativeBookMarkBeans !=null && nativeBookMarkBeans.size()!=0){
                                    Collections.reverse(nativeBookMarkBeans);
                                }
                                onSyncBookMarkDataCallback.onCallback(nativeBookMarkBeans,false);
                            }
                        }
                    });
                    // Stops the method so the two fallbacks below run only when no sync request
                    // was sent.
                    return;
                }
                // Logged in with no local rows: updateData fetches the server list without a sync
                // parameter and is given null, so no local rows are deleted.
                if(userBean !=null){
                    updateData(userBean,null,null);
                    return;
                }
                // Guest: the local rows are returned as they are, flagged false because no server
                // was involved.
                if(onSyncBookMarkDataCallback !=null){
                    onSyncBookMarkDataCallback.onCallback(nativeBookMarkBeans,false);
                }
            }
        });


    }

    /**
     * 同步数据如果登录上
     * 1.联网获取网络数据
     * 2.删除本地本区所有用户数据或者游客所有数据
     * 3.并将网络数据插入本地用户数据中
     */
    private void updateData(UserBean userBean, OkHttpClient okHttpClient, final List<BookMarkBean> nativeBookMarkBeans){


        CanOkHttp.getInstance().add("type",userBean.type).add("openid",userBean.openid)
                .add("deviceid",Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("comic_id",comicBean.comic_id)
                .setCacheType(0)
                .url(Utils.getInterfaceApi("bookmark_listbycomic")).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {

                if(readActivity ==null || readActivity.isFinishing()){
                    return;
                }
                ResultBean result = Utils.getResultBean(o);

                if(result!=null&&result.status==0){

                    List<BookMarkNetBean> netBeens = null;
                    try {
                        netBeens = JSON.parseArray(result.data, BookMarkNetBean.class);
                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                    }

                    final List<BookMarkBean> loaclbookMarkBeens = getBookMarkBeans(netBeens);


                    // Closes the sync dialog that syncingUpData opened before calling here.
                    cancelProgressDialog();






                    if(onSyncBookMarkDataCallback !=null){
                        onSyncBookMarkDataCallback.onCallback(loaclbookMarkBeens,true);
                    }

                    ThreadPool.getInstance().submit(new Job<Object>() {
                        @Override
                        public Object run() {

                            // syncingUpData passes null here, so in that flow nothing is deleted
                            // and the server rows are only added.
                            if(nativeBookMarkBeans !=null && nativeBookMarkBeans.size()!=0){

                                int deleteCout = nativeBookMarkBeans.size();
                                for(int i=0;i<deleteCout;i++){
                                    DBHelper.deleteSynchronousItem(nativeBookMarkBeans.get(i));
                                }
                            }

                            if(loaclbookMarkBeens !=null && loaclbookMarkBeens.size()!=0){

                                int saveCount = loaclbookMarkBeens.size();
                                for(int i=0;i<saveCount;i++){

                                    DBHelper.saveSynchronousItem(loaclbookMarkBeens.get(i));
                                }
                            }

                            return null;
                        }
                    },null);
                }
                else{
                    cancelProgressDialog();
                    if(onSyncBookMarkDataCallback !=null){
                        onSyncBookMarkDataCallback.onCallback(nativeBookMarkBeans,false);
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, int errorLociCode, String msg) {

                if(readActivity ==null || readActivity.isFinishing()){
                    return;
                }
                cancelProgressDialog();
                if(onSyncBookMarkDataCallback !=null){
                    onSyncBookMarkDataCallback.onCallback(nativeBookMarkBeans,false);
                }
            }
        });
    }



    /**
     * Maps each local row to the sync format, for example chapter 12 page 3 becomes chapter_id 12
     * and picture 3 with add_time formatted by DateHelper; returns null for a null or empty list.
     */
    private List<SyncBookMarkBean> getSyncBeans(List<BookMarkBean> bookMarkBeens) {


        if(bookMarkBeens!=null && bookMarkBeens.size()!=0){

            List<SyncBookMarkBean> syncBookMarkBeens = new ArrayList<>();

            SyncBookMarkBean syncBookMarkBean;
            int count = bookMarkBeens.size();
            for(int i=0;i<count ;i++){


                syncBookMarkBean = new SyncBookMarkBean();



                syncBookMarkBean.chapter_id = bookMarkBeens.get(i).read_chapter_id;
                syncBookMarkBean.picture = bookMarkBeens.get(i).readPage;
                syncBookMarkBean.time = DateHelper.getInstance().getDataString_5(new Date(bookMarkBeens.get(i).add_time));


                syncBookMarkBeens.add(syncBookMarkBean);
            }
            return syncBookMarkBeens;
        }



        return null;
    }

    /**
     * Builds a BookMarkBean per server row and returns null for a null or empty list. comic_name
     * comes from the current comicBean, and the chapter name and cover are filled only when the
     * activity is alive and its getItemMap holds that chapter.
     */
    private List<BookMarkBean> getBookMarkBeans(List<BookMarkNetBean> netBeens) {



        if(netBeens!=null && netBeens.size()!=0){

            List<BookMarkBean> bookMarkBeens = new ArrayList<>();
            BookMarkBean bookMarkBean;
            BookMarkNetBean netBean;
            ChapterListItemBean chapterListItemBean;
            int count = netBeens.size();
            for(int i=0;i<count ;i++){

                netBean = netBeens.get(i);
                bookMarkBean = new BookMarkBean();
                bookMarkBean.comic_id = netBean.mark_comicid;
                bookMarkBean.read_chapter_id = netBean.mark_chapterid;
                bookMarkBean.readPage = netBean.mark_picture;
                bookMarkBean.add_time = netBean.mark_time;
                bookMarkBean.comic_name = comicBean.comic_name;


                if(readActivity !=null && !readActivity.isFinishing()){
                    // The map is keyed by the chapter id as text, so mark_chapterid 12 is looked
                    // up as "12".
                    chapterListItemBean = readActivity.getItemMap().get(String.valueOf(netBean.mark_chapterid));
                    if(chapterListItemBean !=null){
                        bookMarkBean.read_chapter_name = chapterListItemBean.chapter_name;


                        if(!TextUtils.isEmpty(chapterListItemBean.chapter_domain)){


                            // The page index is zero-based while Utils.dealWithReplaceUrl is given
                            // index plus one, so mark_picture 0 builds the URL for page 1 from the
                            // chapter's middle image.
                            String url = Utils.dealWithReplaceUrl((bookMarkBean.readPage)+1,chapterListItemBean.chapter_image.middle);

                            // When the chapter has its own domain, the comic_domain part of the
                            // global cover prefix is replaced by it before the page URL is
                            // appended.
                            bookMarkBean.book_mark_cover = Constants.gobal_cover.replace(Constants.comic_domain,chapterListItemBean.chapter_domain)+url;

                        }else {


                            String url = Utils.dealWithReplaceUrl((bookMarkBean.readPage)+1,chapterListItemBean.chapter_image.middle);

                            bookMarkBean.book_mark_cover = Constants.gobal_cover+url;
                        }



                    }
                }



                bookMarkBeens.add(bookMarkBean);
            }
            return bookMarkBeens;
        }



        return null;
    }






    /**
     * 同步数据
     * 1.获取本地本区所有用户数据或者游客所有数据
     * 2.联网获取网络数据
     * 3.获取两者数据差异
     */
    public void syncingData(OkHttpClient okHttpClient){


        if(userBean!=null){


            CanOkHttp canOkHttp = CanOkHttp.getInstance();
            if(okHttpClient !=null){
                canOkHttp.setOkHttp(okHttpClient);
            }
            canOkHttp.add("type",userBean.type).add("openid",userBean.openid)
                    .add("deviceid",Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(userBean))
                    .add("comic_id",comicBean.comic_id).setCacheType(0)
                    .url(Utils.getInterfaceApi("bookmark_listbycomic")).post().setCallBack(new CanSimpleCallBack() {
                @Override
                public void onResponse(Object o) {

                    ResultBean result = Utils.getResultBean(o);


                    if(result!=null&&result.status==0){

                        List<BookMarkNetBean> netBeens = null;
                        try {
                            netBeens = JSON.parseArray(result.data, BookMarkNetBean.class);
                        }catch (Throwable throwable){
                            throwable.printStackTrace();
                        }

                        List<BookMarkBean> nativeBookMarkBeans  = QueryBookmarks(comicBean.comic_id);

                        List<BookMarkNetBean> connectList = new ArrayList<>();
                        List<BookMarkBean> connectList_bean = new ArrayList<>();
                        boolean isSameItem = false;
                        // A failed parse leaves netBeens null, which counts as zero entries so the
                        // matching loop is skipped.
                        int netCount = netBeens == null ? 0 : netBeens.size();
                        // QueryBookmarks returns at most five rows, so this compares the server
                        // list against up to five local bookmarks.
                        int nativeCount = nativeBookMarkBeans.size();
                        for (int i=0;i<netCount;i++){


                            BookMarkNetBean netBean = netBeens.get(i);


                            for(int j=0;j<nativeCount;j++){


                                BookMarkBean bookMarkBean = nativeBookMarkBeans.get(j);


                                // A local row matches a server entry when both chapter id and page
                                // are equal, for example chapter 12 page 3 on both sides; a local
                                // row that matches several server entries is collected once per
                                // match.
                                if(bookMarkBean.read_chapter_id == netBean.mark_chapterid  && bookMarkBean.readPage == netBean.mark_picture){


                                    isSameItem = true;

                                    connectList_bean.add(bookMarkBean);
                                }
                            }

                            // A server entry with no local match is collected in connectList.
                            if(!isSameItem){

                                //标记本地无收藏

                                connectList.add(netBean);
                            }


                            // Reset before the next server entry so one match does not carry over.
                            isSameItem = false;

                        }

                        // After this the local list holds only rows that have no server
                        // counterpart.
                        nativeBookMarkBeans.removeAll(connectList_bean);

                        if(netBeens !=null && netBeens.size()!=0){

                            if(nativeBookMarkBeans !=null){
                                nativeBookMarkBeans.size();
                            }
                        }else if(nativeBookMarkBeans !=null){
                            nativeBookMarkBeans.size();
                        }



                    }

                }

                @Override
                public void onFailure(int errorCode, int errorLociCode, String msg) {

                }
            });
        }

    }





    /**
     * Any existing dialog is dismissed first so the dialog field always points at the one shown;
     * errors while building the dialog are printed and ignored.
     */
    public void showProgressDialog(String strProgress) {

        if(readActivity ==null || readActivity.isFinishing()){
            return;
        }
        try {

            if(TextUtils.isEmpty(strProgress)){

                // An empty text, as passed by addBookmarK and removeBookmarK, is replaced by the
                // generic loading string.
                strProgress = readActivity.getString( R.string.msg_trying_loading);
            }

            AppLogger.e("BookMarkDebug","showProgressDialog");
            cancelProgressDialog();

            dialog = new CanDialog.Builder(readActivity).setProgress(strProgress).show();

            dialog.setOnKeyListener(new CanDialogInterface.OnKeyListener(){

                @Override
                public boolean onKey(CanBaseDialog dialog, int keyCode, KeyEvent event) {

                    // Returning false leaves every key event unhandled by this listener.
                    return false;
                }
            });
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Only dismisses while the activity is alive and the dialog is showing; the field is cleared
     * so the next show starts fresh.
     */
    public void cancelProgressDialog() {

        if(readActivity ==null || readActivity.isFinishing()){
            return;
        }

        if (dialog!=null && dialog.isShow()  ) {
            AppLogger.e("BookMarkDebug","cancelProgressDialog");
            dialog.dismiss();
            dialog=null;
        }


    }



    /**
     * Shared by every request in this helper: set by showProgressDialog and cleared by
     * cancelProgressDialog, which each network callback calls when it finishes.
     */
    public CanDialog dialog;
}
