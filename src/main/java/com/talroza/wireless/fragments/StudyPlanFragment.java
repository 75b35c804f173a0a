/*
 * Builds the study-plan home screen: it inflates the layout, fills it from values cached in
 * PersistentUtil, and routes taps to other screens. The stored category id, 8 when unset, decides
 * two practice buttons' labels and icons, the practice type sent on each practice tap, and which
 * cached course recommendation appears. Choosing a category goes from showCategoryChooser, which
 * uses cached or fetched category JSON, to onChoosed, which waits 300 ms. switchCategory then asks
 * the server to switch, and on success it saves the choice, broadcasts two reload actions and
 * refreshes the affected views.
 */
package com.talroza.wireless.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talroza.wireless.R;
import com.talroza.wireless.activities.ChooseCategoryNew;
import com.talroza.wireless.activities.CourseDetailNew;
import com.talroza.wireless.activities.KnowledgePointListActivity;
import com.talroza.wireless.activities.MachineMemoriesActivity;
import com.talroza.wireless.activities.PractiseActivity;
import com.talroza.wireless.activities.StudyReportNew;
import com.talroza.wireless.activities.WebViewActivity;
import com.talroza.wireless.activities.WordHomePage;
import com.talroza.wireless.adapters.AppNoticeAdapter;
import com.talroza.wireless.adapters.ViewHolder;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.beans.Advs;
import com.talroza.wireless.beans.CategoryInfo;
import com.talroza.wireless.beans.DailyWordsInfo;
import com.talroza.wireless.beans.OnlineQuestionInfo;
import com.talroza.wireless.beans.User;
import com.talroza.wireless.common.BkzRequestParams;
import com.talroza.wireless.common.utils.StringUtils;
import com.talroza.wireless.utils.ChooseCategoryDialog;
import com.talroza.wireless.utils.ChooseCategoryDialog.CategoryChooseListener;
import com.talroza.wireless.utils.HttpUtil;
import com.talroza.wireless.utils.ImageLoaderUtil;
import com.talroza.wireless.utils.OnHttpLoadListener;
import com.talroza.wireless.utils.PersistentUtil;
import com.talroza.wireless.utils.UserAccount;
import com.talroza.wireless.views.EmptyLayout;
import com.talroza.wireless.views.ListViewExtend;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新计划页面
 */
public class StudyPlanFragment extends BaseFragment implements CategoryChooseListener
{
    View studyReportView;
    private View courseRecommendView;
    private TextView readingButton, writingButton, oralButton, listeningButton;
    private TextView dailyEnText, dailyCnText, dailyAuthorText;//每日一句
    private TextView courseNameText, coursePartText, courseDateText, enrollCountText;//课程信息
    private ImageView teacherIconView;
    /**
     * Hidden during setup; nothing in this class sets it to another state.
     */
    private EmptyLayout emptyLayout;
    private ListViewExtend noticeList;
    /**
     * Shows the sign-in day count, taken from the cache at setup and from the server reply after
     * signIn.
     */
    TextView signCountText, categoryText;
    /**
     * Replaced by a new dialog each time the chooser is shown.
     */
    ChooseCategoryDialog categoryDialog;
    /**
     * Read from UserAccount once in initViews and reused by onResume, onClick and switchCategory;
     * switchCategory edits its labels and saves it back.
     */
    User user;
    /**
     * Filled by loadNotices and indexed by tap position, so it must be the same list the notice
     * adapter shows.
     */
    List<Advs> notices;
    /**
     * Set when the chooser is requested and cleared once a dialog has been shown or loading has
     * failed. While it is true, further taps on the chooser are ignored.
     */
    boolean categoryDialogLoading = false;
    
    /**
     * Opens the camera or the album after a delay. onClickBtn posts what 1 or 2 with a 300 ms
     * delay; 1 starts an image-capture intent, 2 starts the image picker with REQUEST_ALBUM as the
     * request code, and other values are ignored.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case 1://拍照
                    startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
                    break;
                case 2://相册
                    Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(albumIntent, KnowledgePointListActivity.REQUEST_ALBUM);
                    break;
            }
        }; 
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_study_plan_new,  null);
        // initViews binds every view and fills it from the cache before the view is returned.
        initViews(view);
        return view;
    }
    
    @SuppressWarnings("deprecation")
    private void initViews(View view)
    {
        noticeList = ViewHolder.get(view, R.id.noticeList);
        noticeList.setOnItemClickListener(new OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The tap position maps straight into notices; a notice with an empty URL does
                // nothing.
                Advs notice = notices.get(position);
                String url = notice.getUrl();
                if(!StringUtils.isEmpty(url))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", url);
                    openActivity(WebViewActivity.class, bundle);
                }
            }
        });
        emptyLayout = ViewHolder.get(view, R.id.emptyLayout);
        // onClick's switch has no case for this view's id, so only super.onClick can react to taps
        // on it.
        emptyLayout.setOnClickListener(this);
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        signCountText = ViewHolder.get(view, R.id.study_index_header_sign_count);
        dailyEnText = ViewHolder.get(view, R.id.homework_sub_daily_en);
        dailyCnText = ViewHolder.get(view, R.id.homework_sub_daily_cn);
        dailyAuthorText = ViewHolder.get(view, R.id.homework_sub_daily_author);
        ViewHolder.get(view, R.id.homework_sub_do_sign).setOnClickListener(this);
        courseRecommendView = ViewHolder.get(view, R.id.homework_course_recommend_layout);
        courseRecommendView.setOnClickListener(this);
        courseNameText = ViewHolder.get(view, R.id.course_name_text);
        coursePartText = ViewHolder.get(view, R.id.course_part_text);
        courseDateText = ViewHolder.get(view, R.id.course_date_part_text);
        enrollCountText = ViewHolder.get(view, R.id.course_enroll_count_text);
        teacherIconView = ViewHolder.get(view, R.id.icon_aly);
        studyReportView = ViewHolder.get(view, R.id.homework_sub_study_report);
        studyReportView.setOnClickListener(this);
        oralButton = ViewHolder.get(view, R.id.do_oral, this);
        listeningButton = ViewHolder.get(view, R.id.do_listening, this);
        writingButton = ViewHolder.get(view, R.id.do_writing, this);
        readingButton = ViewHolder.get(view, R.id.do_reading, this);
        ViewHolder.get(view, R.id.do_machine_memory, this);
        ViewHolder.get(view, R.id.do_vocabulary, this);
        ViewHolder.get(view, R.id.category_chooser).setOnClickListener(this);
        categoryText = ViewHolder.get(view, R.id.category_text);
        user = UserAccount.getInstance().getUser();
        // The category label is written only when non-empty; otherwise the layout's default text
        // stays.
        if(!StringUtils.isEmpty(user.getCurrentCategoryLabel()))
        {
            categoryText.setText(user.getCurrentCategoryLabel());
        }
        //干货
        View ganhuoLayout = ViewHolder.get(view, R.id.homework_jiankao_layout, this);
        View ganhuoLayout2 = ViewHolder.get(view, R.id.jiankao_layout, this);
        // todayGanhuo holds OnlineQuestionInfo JSON; its title goes to dailyEnText and its content
        // to dailyCnText, and each view is hidden when its text is empty.
        String todayGanhuo = PersistentUtil.getGlobalValue("todayGanhuo");
        if(!StringUtils.isEmpty(todayGanhuo))
        {
            OnlineQuestionInfo ganhuo = JSON.parseObject(todayGanhuo, OnlineQuestionInfo.class);
            // Both layouts are hidden when nothing is cached or the JSON parses to null.
            if(ganhuo != null)
            {
                if(!StringUtils.isEmpty(ganhuo.getTitle()))
                {
                    dailyEnText.setText(ganhuo.getTitle());
                }
                else 
                {
                    dailyEnText.setVisibility(View.GONE);
                }
                if(!StringUtils.isEmpty(ganhuo.getContent()))
                {
                    dailyCnText.setText(ganhuo.getContent());
                }
                else 
                {
                    dailyCnText.setVisibility(View.GONE);
                }
            }
            else 
            {
                ganhuoLayout.setVisibility(View.GONE);
                ganhuoLayout2.setVisibility(View.GONE);
            }
        }
        else 
        {
            ganhuoLayout.setVisibility(View.GONE);
            ganhuoLayout2.setVisibility(View.GONE);
        }
        // Shows "0" until a sign-in has stored a count.
        String countDay = PersistentUtil.getGlobalValue("signCountDay", "0");
        signCountText.setText(countDay);
        // These three run after every view is bound, because each writes into those views.
        updatePracticeButtons();
        loadCourseRecommend();
        loadNotices();
    }
    
    /**
     * For category id 10 the oral and listening buttons get the alternate text and icons; any
     * other id, including the default 8, gets the standard pair. Reading and writing keep their
     * labels. Called at setup and again after a successful category switch.
     */
    final void updatePracticeButtons()
    {
        // Uses the same key and default as onClick and loadCourseRecommend, so all three agree
        // when no category was ever saved.
        int categoryId = PersistentUtil.getGlobalValue("SHAREDPREF_CATEGORY_ID", 8);
        if(categoryId == 10)
        {
            oralButton.setText("数学");
            listeningButton.setText("语法");
            setDrawableTop(oralButton, R.drawable.yasuansuxue);
            setDrawableTop(listeningButton, R.drawable.yasuanyufa);
        }
        else 
        {
            oralButton.setText("口语");
            listeningButton.setText("听力");
            setDrawableTop(oralButton, R.drawable.yasuankouyu);
            setDrawableTop(listeningButton, R.drawable.yasuantingli);
        }
    }
    
    private void setDrawableTop(TextView textView, int drawableId)
    {
        // Bounds are set from the drawable's minimum size because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, uses the bounds the drawable already has.
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }
    
    /**
     * 刷新每日一句
     */
    public void refreshDailySentense()
    {
        // Reads the cached daylyWords JSON. The English text, Chinese text and author are each
        // shown or hidden on their own, and the author gets a leading dash. Nothing changes when
        // the cache is empty.
        String dailyWordsJson = PersistentUtil.getGlobalValue("daylyWords");
        if(!StringUtils.isEmpty(dailyWordsJson))
        {
            DailyWordsInfo dailyWord = JSON.parseObject(dailyWordsJson, DailyWordsInfo.class);
            if(!StringUtils.isEmpty(dailyWord.getEn()))
            {
                dailyEnText.setText(dailyWord.getEn());
            }
            else 
            {
                dailyEnText.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(dailyWord.getCn()))
            {
                dailyCnText.setText(dailyWord.getCn());
            }
            else 
            {
                dailyCnText.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(dailyWord.getAu()))
            {
                dailyAuthorText.setText("— " + dailyWord.getAu());
            }
            else 
            {
                dailyAuthorText.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Re-applies the label on return to the screen, so a label changed on the same user object
        // shows up. An empty label leaves the previous text.
        if(!StringUtils.isEmpty(user.getCurrentCategoryLabel()))
        {
            categoryText.setText(user.getCurrentCategoryLabel());
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Read once per tap. The practice cases use it to pick type and title; for example, a
        // listening tap sends type "104" for id 10 and "84" for any other id.
        int categoryId = PersistentUtil.getGlobalValue("SHAREDPREF_CATEGORY_ID", 8);
        // One Bundle serves whichever case runs; cases that open a screen without extras leave it
        // unused.
        Bundle bundle = new Bundle();
        switch (v.getId())
        {
            case R.id.category_chooser:
                // Ignores repeated taps until the pending chooser has been shown or has failed to load.
                if(!categoryDialogLoading)
                {
                    // The flag is set before the call because on the network path it is cleared
                    // only later, in onFinished.
                    categoryDialogLoading = true;
                    showCategoryChooser();
                }
                break;
            case R.id.homework_sub_study_report:
                umengEvent("V414_177");
                String reportH5Url = PersistentUtil.getGlobalValue("studyReportH5Url");
                LogUtils.e("studyReportH5Url================" + reportH5Url);
                // The cached report URL opens in WebViewActivity; an empty value or the literal
                // text "null" falls back to StudyReportNew.
                if(!StringUtils.isEmpty(reportH5Url) && !reportH5Url.equals("null"))
                {
                    bundle.putString("URL", reportH5Url);
                    openActivity(WebViewActivity.class, bundle);
                }
                else
                {
                    openActivity(StudyReportNew.class);
                }
                break;
            case R.id.do_vocabulary:
                // Without a current category label, the category picker opens with candismiss true
                // instead of the word screen.
                if(StringUtils.isEmpty(user.getCurrentCategoryLabel()))
                {
                    bundle.putBoolean("candismiss", true);
                    openActivity(ChooseCategoryNew.class, bundle);
                }
                else
                {
                    umengEvent("a_36");
                    openActivity(WordHomePage.class);
                }
                break;
            case R.id.homework_jiankao_layout:
            case R.id.jiankao_layout:
            	openActivity(KnowledgePointListActivity.class);
            	break;
            case R.id.homework_sub_do_sign://签到
                signIn();
                break;
            case R.id.homework_course_recommend_layout:
                umengEvent("V429_235");
                // courseId comes only from loadCourseRecommend, which hides this view when no
                // recommendation was loaded.
                bundle.putString("courseId", courseId);
                openActivity(CourseDetailNew.class, bundle);
                break;
            case R.id.do_listening://听力
                if(categoryId == 10)
                {
                    bundle.putString("type", "104");
                    bundle.putString("title", "语法");
                }
                else
                {
                    bundle.putString("type", "84");
                    bundle.putString("title", "听力");
                }
                openActivity(PractiseActivity.class, bundle);
                break;
            case R.id.do_oral://口语
                if(categoryId == 10)
                {
                    bundle.putString("type", "103");
                    bundle.putString("title", "数学");
                }
                else
                {
                    bundle.putString("type", "82");
                    bundle.putString("title", "口语");
                }
                openActivity(PractiseActivity.class, bundle);
                break;
            case R.id.do_reading://阅读
                // For reading and writing only the type depends on the category; the title is
                // fixed.
                if(categoryId == 10)
                {
                    bundle.putString("type", "101");
                }
                else
                {
                    bundle.putString("type", "81");
                }
                bundle.putString("title", "阅读");
                openActivity(PractiseActivity.class, bundle);
                break;
            case R.id.do_writing://写作
                if(categoryId == 10)
                {
                    bundle.putString("type", "102");
                }
                else
                {
                    bundle.putString("type", "83");
                }
                bundle.putString("title", "写作");
                openActivity(PractiseActivity.class, bundle);
                break;
    		case R.id.do_machine_memory://机器学记忆
    			openActivity(MachineMemoriesActivity.class);
    			break;
            default:
                break;
        }
    }
    
    private void showCategoryChooser()
    {
        // The cached category_msg JSON is used when present and the fragment is attached to an
        // activity; otherwise URL_CATEGORY is fetched. Both paths expect success as "true" and a
        // categories array. On that they build a ChooseCategoryDialog with this fragment as its
        // listener and show it; otherwise they toast the messages text.
        String localCats = PersistentUtil.getGlobalValue("category_msg");
        if(StringUtils.isEmpty(localCats) || getActivity() == null)
        {
            HttpUtil httpUtil = new HttpUtil();
            // On this path categoryDialogLoading is cleared only in onFinished, so chooser taps
            // stay blocked until the request ends.
            httpUtil.send(HttpMethod.GET, AppConfig.URL_CATEGORY, null, new OnHttpLoadListener()
            {
                @Override
                public void onSuccess(String result)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(result);
                        // success is read with getString, so a JSON boolean true and the string
                        // "true" both pass the comparison.
                        if(jsonObject.getString("success").equals("true"))
                        {
                            // Each reply builds a fresh dialog, and the previous categoryDialog
                            // reference is simply overwritten.
                            List<CategoryInfo> cats =  JSON.parseArray(jsonObject.getString("categories"), CategoryInfo.class);
                            categoryDialog = new ChooseCategoryDialog(getActivity(), cats);
                            categoryDialog.setCategoryChooseListener(StudyPlanFragment.this);
                            categoryDialog.show();
                        }
                        else
                        {
                            showToast(jsonObject.getString("messages"));
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                
                @Override
                public void onFailure(String msg)
                {
                }

                @Override
                public void onFinished()
                {
                    categoryDialogLoading = false;
                }
            });
        }
        else
        {
            try
            {
                JSONObject jsonObject = new JSONObject(localCats);
                if(jsonObject.getString("success").equals("true"))
                {
                    List<CategoryInfo> cats =  JSON.parseArray(jsonObject.getString("categories"), CategoryInfo.class);
                    categoryDialog = new ChooseCategoryDialog(getActivity(), cats);
                    categoryDialog.setCategoryChooseListener(StudyPlanFragment.this);
                    categoryDialog.show();
                }
                else
                {
                    showToast(jsonObject.getString("messages"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Cleared after the cached path whether the dialog was shown, the flag was false or
            // parsing failed.
            categoryDialogLoading = false;
        }
    }

    @Override
    public void onChoosed(final CategoryInfo currentCategory)
    {
        // The switch starts 300 ms after the choice, on a Handler bound to the calling thread.
        new Handler().postDelayed(new Runnable()
        {
            
            @Override
            public void run()
            {
                switchCategory(currentCategory);    
            }
        }, 300);
    }
    
    private void switchCategory(final CategoryInfo currentCategory)
    {
        // Dismissed in onFinished once the request ends.
        ShowProgressDialog("切换中...");
        umengEvent("a_70");
        BkzRequestParams params = new BkzRequestParams();
        // The chosen category id goes as the id query parameter, so id 10 is sent as "10".
        params.addQueryStringParameter("id", currentCategory.getId() + "");
        HttpUtil httpUtil = new HttpUtil();
        // Both cache switches are turned off for this request, the same as in signIn.
        httpUtil.cacheInMemory(false);
        httpUtil.cacheOnDisc(false);
        httpUtil.send(HttpMethod.GET, AppConfig.URL_CATEGORY_CHANGE, params, new OnHttpLoadListener()
        {
            
            @Override
            public void onSuccess(String result)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getBoolean("success"))
                    {
                        // The new id and the initialized flag are stored before anything reloads,
                        // so updatePracticeButtons and loadCourseRecommend below read the new id.
                        PersistentUtil.setGlobalValue("SHAREDPREF_CATEGORY_ID", currentCategory.getId());
                        PersistentUtil.setGlobalValue(PersistentUtil.SHAREDPREF_CATEGORY_Initialized, true);
                        UserAccount account = UserAccount.getInstance();
                        // Both label fields take the chosen label, and the user is then saved
                        // through UserAccount.
                        user.setCurrentCategoryLabel(currentCategory.getLabel());
                        user.setCategoryLabel(currentCategory.getLabel());
                        account.saveAccount(user);
                        Intent intent = new Intent();
                        // CategoryChangeReceiver handles this first action by reloading the
                        // homework list from page zero; the second action goes to any other
                        // registered receivers.
                        intent.setAction("com.talroza.liuxue.AbilityToGrow.categorychanged");
                        getActivity().sendBroadcast(intent);
                        intent = new Intent();
                        intent.setAction("com.talroza.active.reloaddatas");
                        getActivity().sendBroadcast(intent);
                        updatePracticeButtons();
                        loadCourseRecommend();
                        // The label text is set last, from the user object that was just changed.
                        categoryText.setText(user.getCurrentCategoryLabel());
                    }
                    else 
                    {
                        showToast(jsonObject.getString("messages"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(String msg)
            {
                showToast("切换失败,请重试");
            }
            
            @Override
            public void onFinished()
            {
                super.onFinished();
                DismissProgressDialog();
            }
        });
    }

    @Override
    public void onClickBtn(int id)
    {
        switch (id)
        {
            case R.id.btn_camera:
                // 1 and 2 are the message codes the handler above maps to the camera and the
                // album.
                handler.sendEmptyMessageDelayed(1, 300);
                break;
            case R.id.btn_photos:
                handler.sendEmptyMessageDelayed(2, 300);
                break;
        }
    }
    
    
    private void signIn()
    {
        ShowProgressDialog("签到中...");
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.cacheInMemory(false);
        httpUtil.cacheOnDisc(false);
        httpUtil.send(HttpMethod.GET, AppConfig.URL_SIGN, null, new OnHttpLoadListener()
        {
            
            @Override
            public void onSuccess(String result)
            {
                // The dialog is dismissed in onSuccess and onFailure here, since onFinished is not
                // overridden.
                DismissProgressDialog();
                // count stays 0 unless signCountPlan is present, and it picks the toast. With 2,
                // the gift message names 2; with 0, the already-signed message appears.
                int count = 0;
                try
                {
                    JSONObject json = new JSONObject(result);
                    if(json.getBoolean("success"))
                    {
                        // Both counts are optional in a successful reply, and each is applied only
                        // when its key exists.
                        if(json.has("signCountPlan"))//签到份数
                        {
                            count = json.getInt("signCountPlan");
                        }
                        if(json.has("signCountDay"))//天数
                        {
                            int signCountDay = json.getInt("signCountDay");
                            // The day count is cached as text so initViews can show it next time.
                            PersistentUtil.setGlobalValue("signCountDay", signCountDay + "");
                            signCountText.setText(signCountDay + "");
                        }
                        if(count>0)
                        {
                            showToast("您已获得"+count+"份签到礼服，快去备考囊中挑选吧~");
                        }
                        else 
                        {
                            showToast("已签到，您今天已经获得过本解析，期待您明天的出现");
                        }
                    }
                    else 
                    {
                        showToast(json.getString("messages"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(String msg)
            {
                DismissProgressDialog();
            }
        });
    }

    /**
     * Picks the cached recommendation by category id: ids 8 and 10 each have their own key, and
     * any other id leaves courseJson null, which hides the view. When JSON is found, it sets
     * courseId and the text fields. The enrollment text is set only if countEnroll exists, and the
     * icon comes from the teacher object.
     */
    final void loadCourseRecommend()
    {
        String courseJson = null;
        try
        {
            int categoryID = PersistentUtil.getGlobalValue("SHAREDPREF_CATEGORY_ID", 8);
            switch (categoryID)
            {
                case 8://托福
                    courseJson = PersistentUtil.getGlobalValue("courseRecommendTOFEL", null);
                    break;
                case 10://SAT
                    courseJson = PersistentUtil.getGlobalValue("courseRecommendSAT", null);
                    break;
                default:
                    break;
            }
            if(!StringUtils.isEmpty(courseJson))
            {
                courseRecommendView.setVisibility(View.VISIBLE);
                JSONObject jsonObject = new JSONObject(courseJson);
                courseId = jsonObject.getString("courseId");
                courseNameText.setText(jsonObject.getString("courseName"));
                coursePartText.setText(jsonObject.getString("coursePartName"));
                courseDateText.setText(jsonObject.getString("coursePartStrDate"));
                if(jsonObject.has("countEnroll"))
                {
                    enrollCountText.setText(jsonObject.getString("countEnroll") + "人报名");
                }
                JSONObject teacherObject = jsonObject.getJSONObject("teacher");
                // The teacher's icon address is loaded into teacherIconView through
                // ImageLoaderUtil.
                ImageLoaderUtil.loadImg(teacherObject.getString("icon"), teacherIconView);
            }
            else
            {
                courseRecommendView.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            // A missing key or bad JSON hides the whole view, though values set before the error,
            // including courseId, keep what they were given.
            courseRecommendView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
    
    /**
     * Set by loadCourseRecommend and sent with the recommendation tap.
     */
    private String courseId;
    
    //load notice
    private void loadNotices()
    {
        // An empty cache or the literal "[]" hides the notice list.
        String noticesJson = PersistentUtil.getGlobalValue("notices", null);
        if(!StringUtils.isEmpty(noticesJson) && !noticesJson.equals("[]"))
        {
            // The parsed list is kept in notices so item taps index the same list the new adapter
            // shows.
            notices = JSON.parseArray(noticesJson, Advs.class);
            noticeList.setVisibility(View.VISIBLE);
            noticeList.setAdapter(new AppNoticeAdapter(getActivity(), notices));
        }
        else 
        {
            noticeList.setVisibility(View.GONE);
        }
    }
}
