/*
 * Lets the user add text and images to an existing question, submit them, and hand the created
 * dialog item back to the launching screen. start passes the question id, which initData reads
 * back. Images picked in takeSuccess are uploaded as a batch through HandleImagePresenter while
 * isUploadComplete is false. Each finished file moves from tempList into selectImageBeanList and
 * records its server id in imageIdList. On commit the text is checked against 10 to 500 characters
 * and sent with the joined ids. Success triggers a refetch of the dialog list, and the item whose
 * id matches is returned through setResult.
 */
package cn.sylatec.android.aspirin.ui.v6.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.bean.v6.ImageUrlBean;
import cn.sylatec.android.aspirin.bean.v6.QuestionDialogBean;
import cn.sylatec.android.aspirin.bean.v6.SelectImageBean;
import cn.sylatec.android.aspirin.bean.v6.UserCreateQuestionBean;
import cn.sylatec.android.aspirin.common.BeanToolsCommonUtil;
import cn.sylatec.library.feedback.help.SelectImageHelper;
import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.presenter.v6.HandleImagePresenter;
import cn.sylatec.android.aspirin.presenter.v6.QuestionPresenter;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.activity.other.PictureViewsActivity;
import cn.sylatec.android.aspirin.ui.activity.other.TakePhotoActivity;
import cn.sylatec.android.aspirin.ui.v6.adapter.GridImageAdapter;
import cn.sylatec.android.aspirin.ui.view.v6.CommonView;
import cn.sylatec.android.aspirin.ui.view.v6.ProgressCommonView;

import com.afollestad.materialdialogs.MaterialDialog;
import cn.sylatec.library.takephoto.model.TImage;
import cn.sylatec.library.takephoto.model.TResult;

import java.util.ArrayList;
import java.util.List;

public class AppendAskQuestionActivity extends TakePhotoActivity {

    /**
     * Request code that start passes to startActivityForResult; the launching activity sees it in
     * its result callback.
     */
    private static final int DIALOG_USER_ID = 54321;

    /**
     * Result code sent back with the appended dialog item instead of the standard result codes.
     */
    private static final int APPEND_QUESTION_DIALOG_ID = 12345;

    /**
     * Above this length the counter switches to an over-limit message and onRightClick rejects the
     * text.
     */
    private static final int INPUT_TEXT_MAX_COUNT = 500;

    /**
     * onRightClick rejects shorter content; for example, a 9-character entry is refused.
     */
    private static final int INPUT_TEXT_MIN_COUNT = 10;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.et_askquestion_content)
    EditText etAskQuestionContent;

    @Bind(R.id.tv_ask_question_count)
    TextView tvAskQuestionCount;

    @Bind(R.id.image_grid)
    RecyclerView selectImageGrid;

    @Bind(R.id.ll_ask_question_progress)
    LinearLayout llAskQuestionProgress;

    @Bind(R.id.tv_select_image_warn)
    TextView tvSelectImageWarn;

    private String questionId = "";//问题id

    private String content = "";//补充内容

    /**
     * Id of the item created by the last successful commit, used to find that item in the
     * refreshed dialog list. It stays 0 until createDialogQuestion succeeds.
     */
    private int dialogItemId = 0;

    private GridImageAdapter gridImageAdapter;


    private QuestionPresenter questionPresenter;

    private HandleImagePresenter handleImagePresenter;

    /**
     * Grid contents: uploaded entries as reshaped by BeanToolsCommonUtil.getImageSelectList. The
     * field is reassigned from that call after each change, so other code must not keep the old
     * reference.
     */
    private List<SelectImageBean> selectImageBeanList = new ArrayList<>();//选择的图片列表

    /**
     * Entries from the current batch that are still uploading. They are shown via addUpdateData
     * and cleared when the batch completes or is cancelled.
     */
    private List<SelectImageBean> tempList = new ArrayList<>();//临时图片列表

    /**
     * Server ids of uploaded images, joined with commas for commit and preview. An id is only
     * added if not already present.
     */
    private List<String> imageIdList = new ArrayList<>();//图片ID集合

    /**
     * False from the start of a batch upload until it completes or is cancelled. While false,
     * commit, delete, add and the preview fetch are blocked.
     */
    boolean isUploadComplete = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        ButterKnife.bind(this);
        initToolBar(toolbar);
        mToolbarView.setLeftTitle(getString(R.string.tip_title_append));
        mToolbarView.setRightTitle(getString(R.string.tip_commit));
        // Nothing else in this class changes the visibility of this progress layout.
        llAskQuestionProgress.setVisibility(View.GONE);

        // Must run before any commit, so that questionId holds the caller's id.
        initData();//初始化

        // The counter starts at 0 out of 500 before any typing.
        tvAskQuestionCount.setText(String.format(getString(R.string.tip_format_text_count), 0, INPUT_TEXT_MAX_COUNT));
        etAskQuestionContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over the limit the counter shows how many characters to remove, so 512
                // characters gives 12, rendered as HTML. Otherwise it shows the length out of the
                // maximum, for example 37 out of 500.
                if (s != null && s.toString().length() > INPUT_TEXT_MAX_COUNT) {
                    tvAskQuestionCount.setText(Html.fromHtml(String.format(getString(R.string.tip_format_over_text_count), String.valueOf(s.toString().length() - INPUT_TEXT_MAX_COUNT))));
                } else if (s != null) {
                    tvAskQuestionCount.setText(String.format(getString(R.string.tip_format_text_count), s.toString().length(), INPUT_TEXT_MAX_COUNT));
                }
            }
        });

        initImageSelectLayout();
    }

    @Override
    public void onRightClick(View v) {

        // Taps that isFastDoubleClick rejects are ignored entirely.
        if (!isFastDoubleClick()) {
            //提交
            content = etAskQuestionContent.getText().toString();
            // Checks run in order: too short, too long, then upload still running; only when all
            // three pass is anything sent. Length counts every char of the raw text, including
            // spaces.
            if (content.length() < INPUT_TEXT_MIN_COUNT) {
                Toast.makeText(mContext, R.string.msg_less_text_length, Toast.LENGTH_SHORT).show();
            } else if (content.length() > INPUT_TEXT_MAX_COUNT) {
                Toast.makeText(mContext, R.string.msg_please_check_input, Toast.LENGTH_SHORT).show();
            } else if (!isUploadComplete) {
                Toast.makeText(mContext, R.string.msg_uploading_wait, Toast.LENGTH_SHORT).show();
            } else {
                // Ids are joined as, for example, "12,15", giving an empty string when no image
                // was uploaded.
                String filedIds = TextUtils.join(",", imageIdList);
                // The field must be set before the call, because commonView's success handler uses
                // this same presenter to fetch the dialog list.
                questionPresenter = new QuestionPresenter(mContext);
                questionPresenter.createDialogQuestion(commonView, questionId, content, filedIds);
            }
        }
    }

    /**
     * Sets up a three-column grid. The list returned by getImageSelectList, not the one passed in,
     * is shown and kept.
     */
    private void initImageSelectLayout() {
        //初始化图片列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridImageAdapter = new GridImageAdapter(mContext);
        selectImageBeanList = BeanToolsCommonUtil.getImageSelectList(selectImageBeanList);
        gridImageAdapter.updateData(selectImageBeanList);
        selectImageGrid.setLayoutManager(gridLayoutManager);
        selectImageGrid.setAdapter(gridImageAdapter);
        gridImageAdapter.setGridItemOnClickListener(new GridImageAdapter.GridItemOnClickListener() {
            @Override
            public void del(int position) {
                // Deletion is blocked during an upload, and only entries already marked as
                // uploaded can be removed.
                if (isUploadComplete) {
                    SelectImageBean selectImageBean = selectImageBeanList.get(position);
                    if(selectImageBean.isSuccess()) {
                        showDeletePicture(selectImageBean, position);
                    }
                }
            }

            @Override
            public void preView(final int position) {
                // When idle, fetches the CDN urls for every uploaded id and opens the viewer. The
                // tapped position is used as the start index into the returned url array.
                if (isUploadComplete) {
                    final String ids = TextUtils.join(",", imageIdList);
                    showProgressDialog("");
                    handleImagePresenter = new HandleImagePresenter(mContext);
                    handleImagePresenter.getImageUrlById(new CommonView<ImageUrlBean>() {
                        @Override
                        public void showSuccessData(ImageUrlBean imageUrlBean) {
                            // Every callback dismisses the progress dialog. A null bean or an
                            // empty item list opens nothing.
                            cancelProgressDialog();
                            if (imageUrlBean != null) {
                                List<ImageUrlBean.DataBean.ItemsBean> itemsBeanList = imageUrlBean.getData().getItems();
                                if (itemsBeanList != null && itemsBeanList.size() > 0) {
                                    String[] urls = new String[itemsBeanList.size()];
                                    for (int i = 0; i < itemsBeanList.size(); i++) {
                                        ImageUrlBean.DataBean.ItemsBean itemBean = itemsBeanList.get(i);
                                        urls[i] = itemBean.getCdn_url();
                                    }
                                    //跳转到查看大图
                                    PictureViewsActivity.start(mContext, position, urls);
                                }
                            }
                        }

                        @Override
                        public void showFail(String errorMessage) {
                            cancelProgressDialog();
                        }

                        @Override
                        public void showToastMessage(String message) {
                            cancelProgressDialog();
                        }
                    }, ids);
                } else if (selectImageBeanList.size() > 0 && position < (selectImageBeanList.size() - 1)) {
                    SelectImageBean selectImageBean = selectImageBeanList.get(position);
                    if (selectImageBean != null && selectImageBean.isSuccess()) {
                        Toast.makeText(mContext, R.string.msg_uploading_wait, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, R.string.msg_uploading_wait, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showCancelPicture();
                }
            }

            @Override
            public void cancelUpload(int position) {
                // Opens the same cancel dialog as tapping the last grid entry during an upload.
                showCancelPicture();
            }

            @Override
            public void add() {
                //如果已完成多图上传，则弹出选择提示框
                if (isUploadComplete)
                    showCallPictureTool();
            }
        });
    }

    /**
     * 删除图片列表中的选中图片
     */
    public void showDeletePicture(SelectImageBean selectImageBean, int position) {
        // Removes the bean by identity, then re-derives the list. The id at the same index is
        // dropped, which keeps ids and uploaded entries aligned by position. A position past the
        // end of the id list removes no id.
        selectImageBeanList.remove(selectImageBean);
        selectImageBeanList = BeanToolsCommonUtil.getImageSelectList(selectImageBeanList);
        if (imageIdList != null && imageIdList.size() > 0 && position <= imageIdList.size() - 1) {
            imageIdList.remove(position);
        }
        gridImageAdapter.updateData(selectImageBeanList);
        showWarnView();
    }

    /**
     * 取消上传图片
     */
    public void showCancelPicture() {
        new MaterialDialog.Builder(mContext)
                .items(R.array.choice_image_upload_process)
                .itemsColorRes(android.R.color.holo_red_light)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Only the first choice cancels. It stops the current presenter's upload,
                        // re-derives the grid with no new entries, unblocks the UI and drops
                        // pending tempList entries. Any other choice only closes the dialog.
                        if (which == 0) {
                            handleImagePresenter.cancelUpload();
                            updateSuccessUploadData(new ArrayList<ImageUrlBean.DataBean.ItemsBean>());
                            isUploadComplete = true;
                            tempList.clear();
                            Toast.makeText(mContext, R.string.msg_upload_cancel, Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 图片选择相关功能
     */
    public void showCallPictureTool() {
        // Passes the helper the number of images already chosen and a limit of 5 before the user
        // picks a source.
        final SelectImageHelper selectImageHelper = new SelectImageHelper();
        selectImageHelper.setSelectedCount(BeanToolsCommonUtil.getImageSelectSize(selectImageBeanList));
        selectImageHelper.setLimit(5);
        new MaterialDialog.Builder(mContext)
                .items(R.array.choice_image_type)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The first choice takes a photo and any other opens the gallery. Each
                        // choice logs an analytics event under a fixed name.
                        if (which == 0) {
                            //点击拍照
                            selectImageHelper.onClick(getTakePhoto(), 4);
                            UmengAnalyticsUtil.EventAnalytics(mContext, "event_uploadimage_takephoto_click");
                        } else {
                            //点击 系统图库
                            selectImageHelper.onClick(getTakePhoto(), 3);
                            UmengAnalyticsUtil.EventAnalytics(mContext, "event_uploadimage_choosefile_click");
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 显示或隐藏提示信息
     */
    private void showWarnView() {
        // The warning shows while the adapter holds zero or one item and hides from two items up.
        if (gridImageAdapter != null && gridImageAdapter.getItemCount() > 1) {
            tvSelectImageWarn.setVisibility(View.GONE);
        } else {
            tvSelectImageWarn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void takeSuccess(TResult result) {

        //图片选择完成 回调
        if (result != null) {
            // Each picked image becomes a not-yet-uploaded, non-empty entry in tempList, keyed by
            // its original path. The same paths are uploaded as one batch.
            ArrayList<TImage> mList = result.getImages();
            ArrayList<String> mPathList = new ArrayList<>();
            // A new presenter replaces the field, so onDestroy and the cancel dialog act on the
            // latest batch's presenter.
            handleImagePresenter = new HandleImagePresenter(mContext);
            for (TImage tImage : mList) {
                //上传图片
                mPathList.add(tImage.getOriginalPath());
                SelectImageBean selectImageBean = new SelectImageBean();
                selectImageBean.setSuccess(false);
                selectImageBean.setImagePath(tImage.getOriginalPath());
                selectImageBean.setEmpty(false);
                tempList.add(selectImageBean);
            }
            // Grid updates go through runOnUiThread, so they run on the main thread whichever
            // thread this callback runs on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gridImageAdapter.addUpdateData(tempList);
                    showWarnView();
                }
            });
            // The flag is set before the upload starts, so taps made meanwhile are blocked.
            isUploadComplete = false;
            handleImagePresenter.uploadMultiFile(mPathList, uploadProgressListener);
        }
    }

    private HandleImagePresenter.UploadProgressListener uploadProgressListener = new HandleImagePresenter.UploadProgressListener() {
        @Override
        public void onProgressListener(final String tag, long currentBytesCount, long totalBytesCount, final ImageUrlBean.DataBean.ItemsBean itemsBean) {
            // Reports without an itemsBean are ignored. One with it counts as a finished file: its
            // pending entry is moved into the grid list and its adapter item is flagged by tag.
            if (itemsBean != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateSuccessUploadData(itemsBean);
                        changeUploadStatus(tag, true);
                    }
                });
            }
        }

        @Override
        public void onCompleteListener() {
            // On completion the grid is re-derived from the entries collected so far, the UI is
            // unblocked and the batch list is cleared.
            updateSuccessUploadData(new ArrayList<ImageUrlBean.DataBean.ItemsBean>());
            isUploadComplete = true;
            tempList.clear();
            Toast.makeText(mContext, R.string.msg_upload_complete, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 更新成功上传的列表
     */
    private void updateSuccessUploadData(List<ImageUrlBean.DataBean.ItemsBean> itemsBeanList) {
        // Builds an uploaded entry for each server item and records any id not already present.
        // With an empty list it only re-derives the grid and refreshes the warning, which is how
        // completion and cancel use it.
        if (itemsBeanList != null && itemsBeanList.size() > 0) {
            for (ImageUrlBean.DataBean.ItemsBean bean : itemsBeanList) {
                SelectImageBean selectImageBean = new SelectImageBean();
                selectImageBean.setId(bean.getId());
                selectImageBean.setImagePath(bean.getCdn_url());
                selectImageBean.setSuccess(true);
                if (!imageIdList.contains(String.valueOf(bean.getId()))) {
                    imageIdList.add(String.valueOf(bean.getId()));
                }
                if (imageIdList == null) {
                    imageIdList = new ArrayList<String>();
                }
                selectImageBeanList.add(selectImageBean);
            }
        }
        selectImageBeanList = BeanToolsCommonUtil.getImageSelectList(selectImageBeanList);
        gridImageAdapter.updateData(selectImageBeanList);
        showWarnView();
    }

    /**
     * 更新成功上传的列表
     */
    private void updateSuccessUploadData(ImageUrlBean.DataBean.ItemsBean bean) {
        // Matches a server item to pending entries by file name. A leading underscore is stripped
        // from original_name, so "_a.jpg" becomes "a.jpg". Every tempList entry whose path
        // contains that name is marked uploaded and appended to selectImageBeanList. The grid is
        // not refreshed here; changeUploadStatus follows in the same runnable.
        if (bean != null) {
            String tag = bean.getOriginal_name();
            if (!TextUtils.isEmpty(tag) && tag.startsWith("_")) {
                tag = tag.replaceFirst("_", "");
            }
            for (SelectImageBean imageBean : tempList) {
                if (imageBean.getImagePath().contains(tag)) {
                    imageBean.setSuccess(true);
                    selectImageBeanList.add(imageBean);
                }
            }
            if (imageIdList == null) {
                imageIdList = new ArrayList<String>();
            }
            if (!imageIdList.contains(String.valueOf(bean.getId()))) {
                imageIdList.add(String.valueOf(bean.getId()));
            }

        }
    }

    /**
     * 改变上传状态
     */
    private void changeUploadStatus(String tag, boolean isDone) {
        // Finds the adapter item by tag and marks it uploaded. A lookup result of -1 changes
        // nothing, and any exception from the adapter is swallowed.
        if (isDone) {
            try {
                int position = gridImageAdapter.getPosition(tag);
                if (position > -1) {
                    gridImageAdapter.getItem(position).setSuccess(true);
                    gridImageAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Handles the commit result. The first returned item's id is kept and the dialog list for the
     * same question is fetched again.
     */
    private ProgressCommonView<UserCreateQuestionBean> commonView = new ProgressCommonView<UserCreateQuestionBean>() {
        @Override
        public void showSuccessData(UserCreateQuestionBean userCreateQuestionBean) {

            List<UserCreateQuestionBean.DataBean.ItemsBean> list = userCreateQuestionBean.getData().getItems();
            if (list != null && list.size() > 0) {
                UserCreateQuestionBean.DataBean.ItemsBean itemBean = list.get(0);
                dialogItemId = itemBean.getId();
                //获取补充问题列表
                questionPresenter.getDialogQuestion(questionDialogCommonView, questionId);
            }
        }


        @Override
        public void showFail(String errorMessage) {
            super.showFail(errorMessage);
        }

        @Override
        public void showToastMessage(String message) {
            super.showToastMessage(message);
        }
    };


    /**
     * Scans the refreshed list for the item just created. On a match, the item is returned as a
     * parcelable extra under key_append_question with result code APPEND_QUESTION_DIALOG_ID, and
     * the screen finishes. With no match the screen stays open.
     */
    private ProgressCommonView<QuestionDialogBean> questionDialogCommonView = new ProgressCommonView<QuestionDialogBean>() {
        @Override
        public void showSuccessData(QuestionDialogBean questionDialogBean) {
            List<QuestionDialogBean.DataBean.ItemsBean> itemBeanList = questionDialogBean.getData().getItems();
            if (itemBeanList != null && itemBeanList.size() > 0) {
                for (QuestionDialogBean.DataBean.ItemsBean item : itemBeanList) {
                    if (dialogItemId == item.getId()) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("key_append_question", item);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(APPEND_QUESTION_DIALOG_ID, intent);
                        finish();
                    }
                }
            }
        }

        @Override
        public void showFail(String errorMessage) {
            // A failure is shown through the same toast path as ordinary messages.
            showToastMessage(errorMessage);
        }

        @Override
        public void showToastMessage(String message) {
            super.showToastMessage(message);
        }
    };

    /**
     * Without extras, questionId keeps its empty default.
     */
    public void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            questionId = bundle.getString("key_question_id");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any upload still running from the latest batch before the activity is torn down.
        if (handleImagePresenter != null) {
            handleImagePresenter.cancelUpload();
        }
        super.onDestroy();
    }

    /**
     * Launches for a result, storing the question id under key_question_id where initData reads it
     * back.
     */
    public static void start(BaseActivity context, String questionId) {
        Intent starter = new Intent(context, AppendAskQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_question_id", questionId);
        starter.putExtras(bundle);
        context.startActivityForResult(starter, DIALOG_USER_ID);
    }
}
