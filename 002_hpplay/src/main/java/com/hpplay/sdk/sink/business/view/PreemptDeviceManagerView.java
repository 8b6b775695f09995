/*
 * Builds a full-screen panel of cached preempt devices in three side-by-side columns, filled from
 * PreemptSaver and split by each bean's listType (1, 3 and 2, in left-to-right order). loadDevices
 * must run first: it fills the three lists and builds the card, the columns and the two arrow
 * images, which setCurrentTab, updateTabVisibility and onAttachedToWindow later reach through
 * fields or through the tags "bgfocusN" and "titleN". Each column holds a header bar and one row
 * per bean made by createItemView, and row behaviour is handed to listener and runnable objects
 * built with this view. Those objects can reach the package-visible fields such as focusedItem,
 * modeSwitchView, dragSnapshot and isAnimating. animateRemove and animateMove share dragSnapshot,
 * a bitmap copy of a row laid over this view, and toggleSwitchMode flips switchMode between 0 and
 * 1 for the row held in modeSwitchView.
 */
package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.preempt.bean.CachedPreemptBean;
import com.hpplay.sdk.sink.store.PreemptSaver;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PreemptDeviceManagerView extends RelativeLayout {
    public static final int MODE_ALLOW = 0;
    public static final int MODE_NO_ALLOW = 1;
    private final String TAG;
    int animDuration;
    private final int bgColor;
    private final int cardColor;
    private final int dividerColor;
    private final int focusColor;
    private final int focusFrameColor;
    private final int focusStrokeColor;
    /**
     * Row width; together with itemHeight (430 and 74 scaled) it matches the size of each column's
     * selection border, so the border frames exactly one row.
     */
    private int itemWidth;
    int itemHeight;
    Context context;
    /**
     * Starts as MODE_ALLOW and is only read here through getCurrentMode.
     */
    int currentMode;
    boolean isAnimating;
    boolean isFocusLocked;
    boolean isMoving;
    boolean isSwitching;
    /**
     * 0 means the row label is centred and its two buttons are hidden; 1 means the label has slid
     * left and the buttons are being shown, as driven by toggleSwitchMode.
     */
    int switchMode;
    View focusedItem;
    /**
     * Row whose buttons toggleSwitchMode reveals; it is cast to ViewGroup and read by child index,
     * so it must be laid out as createItemView builds it.
     */
    View modeSwitchView;
    TextView switchListTitle;
    /**
     * Column number (1, 2 or 3) whose border is shown and whose header gets focus on attach;
     * defaults to 1.
     */
    private int currentTab;
    /**
     * Bitmap copy of the row being removed, added as a child of this view; animateRemove keeps at
     * most one by discarding any previous copy first.
     */
    View dragSnapshot;
    LinearLayout rejectListLayout;
    LinearLayout allowListLayout;
    private int pendingState;
    LinearLayout noAllowListLayout;
    View.OnFocusChangeListener focusListener;
    private final int shadowColor;
    private final int strokeColor;
    private final int titleDividerColor;
    ImageView allowArrowView;
    ImageView rejectArrowView;
    private TextView titleView;
    /**
     * These three lists are appended to by loadDevices, one per bean listType, and then read by
     * setupSectionContent to create the rows.
     */
    private List<CachedPreemptBean> allowList;
    private List<CachedPreemptBean> noAllowList;
    private List<CachedPreemptBean> rejectList;

    public PreemptDeviceManagerView(Context context) {
        this(context, null);
    }

    public PreemptDeviceManagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets the defaults and parses the ARGB colours once; the single focusListener is shared by
     * every header bar and row.
     */
    public PreemptDeviceManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.TAG = "PT_PreemptDeviceManagerView";
        this.currentTab = 1;
        this.currentMode = MODE_ALLOW;
        this.pendingState = 0;
        this.isSwitching = false;
        this.switchMode = MODE_ALLOW;
        this.isFocusLocked = false;
        this.focusedItem = null;
        this.allowList = new ArrayList();
        this.noAllowList = new ArrayList();
        this.rejectList = new ArrayList();
        // scaleWidth converts design pixels to screen pixels, so a row is 430 by 74 in design
        // units.
        this.itemWidth = SinkUtils.scaleWidth(430);
        this.itemHeight = SinkUtils.scaleWidth(74);
        this.isAnimating = false;
        this.isMoving = false;
        this.animDuration = 400;
        this.bgColor = Color.parseColor("#fa000000");
        this.dividerColor = Color.parseColor("#4cffffff");
        this.strokeColor = Color.parseColor("#29ffffff");
        this.cardColor = Color.parseColor("#3d3d3d");
        this.shadowColor = Color.parseColor("#4c000000");
        this.focusFrameColor = Color.parseColor("#4cffffff");
        this.titleDividerColor = Color.parseColor("#33ffffff");
        this.focusColor = Color.parseColor("#3300bbff");
        this.focusStrokeColor = Color.parseColor("#00bbff");
        this.focusListener = new ItemFocusChangeListener(this);
    }

    /**
     * listType is passed straight to PreemptSaver.getList and also picks the title: 100 shows the
     * cloud title, anything else the local one.
     */
    public void loadDevices(int listType) {
        // Removes any earlier panel so the card is built once per call.
        removeAllViews();
        this.context = getContext();
        List<CachedPreemptBean> list = PreemptSaver.getInstance(this.context).getList(listType);
        // Null beans are skipped, and beans whose listType is not 1, 2 or 3 are dropped and never
        // shown.
        for (CachedPreemptBean bean : list) {
            if (bean != null) {
                switch (bean.listType) {
                    case 1:
                        this.allowList.add(bean);
                        break;
                    case 2:
                        this.rejectList.add(bean);
                        break;
                    case 3:
                        this.noAllowList.add(bean);
                        break;
                }
            }
        }
        setBackgroundColor(this.bgColor);
        LinearLayout card = new LinearLayout(this.context);
        // Gravity 1 is CENTER_HORIZONTAL and orientation 1 is VERTICAL, so title, divider,
        // sub-title and columns stack centred.
        card.setGravity(1);
        card.setOrientation(1);
        SinkUtils.setBackground(card, DrawableUtils.createStrokedDrawable(24, this.strokeColor, 1, this.cardColor));
        // -2 is WRAP_CONTENT and rule 13 is CENTER_IN_PARENT, so the card sizes to its content in
        // the middle of the screen.
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(-2, -2);
        cardParams.addRule(13);
        addView(card, cardParams);
        this.titleView = new TextView(this.context);
        if (listType == 100) {
            this.titleView.setText(Resource.getString("cloud_device_manager"));
        } else {
            this.titleView.setText(Resource.getString("local_device_manager"));
        }
        // -1 is opaque white, and setTextSize unit 0 is pixels, so the scaled value is used as is.
        this.titleView.setTextColor(-1);
        this.titleView.setTextSize(0, SinkUtils.scaleWidth(40));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.topMargin = SinkUtils.scaleWidth(29);
        card.addView(this.titleView, titleParams);
        View dividerLine = new View(this.context);
        dividerLine.setBackgroundColor(this.dividerColor);
        // -1 is MATCH_PARENT: a 1 px line spanning the card, inset 50 scaled px on each side.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(-1, 1);
        lineParams.topMargin = SinkUtils.scaleWidth(30);
        lineParams.rightMargin = SinkUtils.scaleWidth(50);
        lineParams.leftMargin = SinkUtils.scaleWidth(50);
        card.addView(dividerLine, lineParams);
        this.switchListTitle = new TextView(this.context);
        this.switchListTitle.setTextColor(Color.parseColor("#ffffff"));
        this.switchListTitle.setTextSize(0, SinkUtils.scaleWidth(30));
        this.switchListTitle.setText(Resource.getString("switch_list"));
        // Gravity 3 is LEFT.
        this.switchListTitle.setGravity(3);
        LinearLayout.LayoutParams switchListTitleParams = new LinearLayout.LayoutParams(-1, -2);
        switchListTitleParams.leftMargin = SinkUtils.scaleWidth(18);
        switchListTitleParams.topMargin = SinkUtils.scaleWidth(40);
        card.addView(this.switchListTitle, switchListTitleParams);
        LinearLayout listsContainer = new LinearLayout(this.context);
        // Orientation 0 is horizontal, so the columns and arrows sit in one row.
        listsContainer.setOrientation(0);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-2, -2);
        containerParams.leftMargin = SinkUtils.scaleWidth(25);
        containerParams.rightMargin = SinkUtils.scaleWidth(25);
        card.addView(listsContainer, containerParams);
        // Child order in the row is column 1, allow arrow, column 3, reject arrow, column 2, so
        // each arrow sits between two neighbouring columns.
        addSection(1, listsContainer);
        this.allowArrowView = new ImageView(this.context);
        this.allowArrowView.setColorFilter(-1);
        // Visibility 4 is INVISIBLE: the arrow keeps its space, so showing it later does not shift
        // the columns.
        this.allowArrowView.setVisibility(4);
        // Picasso neither reads nor stores this image in its memory cache; both arrows load the
        // same image and updateTabVisibility turns them by rotation.
        Picasso.with(this.context).load(Resource.getImagePath("left_arrow")).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(this.allowArrowView);
        LinearLayout.LayoutParams allowArrowParams = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(20), SinkUtils.scaleWidth(37));
        allowArrowParams.leftMargin = SinkUtils.scaleWidth(15);
        allowArrowParams.rightMargin = SinkUtils.scaleWidth(15);
        listsContainer.addView(this.allowArrowView, allowArrowParams);
        addSection(3, listsContainer);
        this.rejectArrowView = new ImageView(this.context);
        this.rejectArrowView.setColorFilter(-1);
        this.rejectArrowView.setVisibility(4);
        Picasso.with(this.context).load(Resource.getImagePath("left_arrow")).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(this.rejectArrowView);
        LinearLayout.LayoutParams rejectArrowParams = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(20), SinkUtils.scaleWidth(37));
        rejectArrowParams.leftMargin = SinkUtils.scaleWidth(15);
        rejectArrowParams.rightMargin = SinkUtils.scaleWidth(15);
        listsContainer.addView(this.rejectArrowView, rejectArrowParams);
        addSection(2, listsContainer);
        // Each arrow gets its own click listener built with this view.
        this.allowArrowView.setOnClickListener(new PreemptDeviceArrowListener(this));
        this.rejectArrowView.setOnClickListener(new ArrowKeyClickListener(this));
    }

    /**
     * Builds one column: a bordered 430 by 368 list frame on top, then a hint text whose string
     * depends on type (1, 2 or 3).
     */
    private void addSection(int type, LinearLayout container) {
        LinearLayout sectionLayout = new LinearLayout(this.context);
        sectionLayout.setOrientation(1);
        sectionLayout.setGravity(1);
        RelativeLayout.LayoutParams sectionParams = new RelativeLayout.LayoutParams(-2, -2);
        container.addView(sectionLayout, sectionParams);
        RelativeLayout listWrapper = new RelativeLayout(this.context);
        SinkUtils.setBackground(listWrapper, DrawableUtils.createStrokedDrawable(6, this.shadowColor, 2, this.focusFrameColor));
        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(430), SinkUtils.scaleWidth(368));
        wrapperParams.topMargin = SinkUtils.scaleWidth(35);
        sectionLayout.addView(listWrapper, wrapperParams);
        TextView headerText = new TextView(this.context);
        headerText.setTextColor(Color.parseColor("#99ffffff"));
        headerText.setTextSize(0, SinkUtils.scaleWidth(22));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        textParams.topMargin = SinkUtils.scaleWidth(24);
        textParams.bottomMargin = SinkUtils.scaleWidth(48);
        sectionLayout.addView(headerText, textParams);
        switch (type) {
            case 1:
                headerText.setText(Resource.getString("list_no_tip"));
                break;
            case 2:
                headerText.setText(Resource.getString("list_reject"));
                break;
            case 3:
                headerText.setText(Resource.getString("list_tip"));
                break;
        }
        // Fills the frame with the border, the scrollable header and the rows for this type.
        setupSectionContent(type, listWrapper);
    }

    /**
     * Inside the frame, the selection border is added first, so the scroll view and rows draw over
     * it; the scroll view holds a vertical container whose first child is the header bar and whose
     * later children are the rows.
     */
    private void setupSectionContent(int type, RelativeLayout layout) {
        View selectionBorder = new View(this.context);
        SinkUtils.setBackground(selectionBorder, DrawableUtils.createStrokedDrawable(SinkUtils.scaleWidth(4), this.focusColor, 2, this.focusStrokeColor));
        selectionBorder.setVisibility(4);
        // updateTabVisibility finds this border by the tag "bgfocus" plus type, for example
        // "bgfocus3" for the middle column.
        selectionBorder.setTag("bgfocus" + type);
        RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(SinkUtils.scaleWidth(430), SinkUtils.scaleWidth(74));
        layout.addView(selectionBorder, borderParams);
        ScrollView scrollView = new ScrollView(this.context);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        // The scroll view itself takes no focus, so D-pad focus moves between the header bar and
        // the rows.
        scrollView.setFocusable(false);
        scrollView.setFocusableInTouchMode(false);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -1);
        layout.addView(scrollView, scrollParams);
        LinearLayout itemsContainer = new LinearLayout(this.context);
        itemsContainer.setOrientation(1);
        FrameLayout.LayoutParams containerFrameParams = new FrameLayout.LayoutParams(-1, -2);
        scrollView.addView(itemsContainer, containerFrameParams);
        RelativeLayout headerBar = new RelativeLayout(this.context);
        // onAttachedToWindow finds the header by this tag to give it first focus.
        headerBar.setTag("title" + type);
        // The header is row-sized, so at scroll position 0 the selection border lies exactly over
        // it.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
        itemsContainer.addView(headerBar, headerParams);
        TextView headerLabel = new TextView(this.context);
        headerLabel.setTextColor(-1);
        headerLabel.setTextSize(0, SinkUtils.scaleWidth(30));
        // Gravity 17 is CENTER.
        headerLabel.setGravity(17);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-1, -1);
        headerBar.addView(headerLabel, labelParams);
        View headerBottomLine = new View(this.context);
        headerBottomLine.setBackgroundColor(this.titleDividerColor);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(-1, 1);
        // Rule 12 is ALIGN_PARENT_BOTTOM, putting a 1 px line under the header.
        lineParams.addRule(12);
        headerBar.addView(headerBottomLine, lineParams);
        switch (type) {
            case 1:
                headerLabel.setText(Resource.getString("allow_devices"));
                break;
            case 2:
                headerLabel.setText(Resource.getString("reject_devices"));
                break;
            case 3:
                headerLabel.setText(Resource.getString("no_allow_devices"));
                break;
        }

        // The header is focusable and gets the shared focus listener plus a key listener that is
        // given the column type and its item container.
        headerBar.setFocusable(true);
        headerBar.setFocusableInTouchMode(true);
        headerBar.setOnFocusChangeListener(this.focusListener);
        headerBar.setOnClickListener(new FocusOnClickListener(this));
        headerBar.setOnKeyListener(new ColumnKeyListener(this, type, itemsContainer));
        List<CachedPreemptBean> listData;
        switch (type) {
            case 1:
                listData = this.allowList;
                break;
            case 2:
                listData = this.rejectList;
                break;
            case 3:
                listData = this.noAllowList;
                break;
            // addSection is called here only with 1, 2 or 3, so this empty list is never used by
            // those calls.
            default:
                listData = new ArrayList<>();
                break;
        }
        for (int i = 0; i < listData.size(); i++) {
            itemsContainer.addView(createItem(listData.get(i)));
        }
        // Keeps each column's container in a field so that other code can reach the rows of a
        // given column.
        if (type == 1) {
            this.allowListLayout = itemsContainer;
        } else if (type == 3) {
            this.noAllowListLayout = itemsContainer;
        } else if (type == 2) {
            this.rejectListLayout = itemsContainer;
        }
    }

    // The third child of an item row is the name label, which carries the bean as its tag.
    CachedPreemptBean getBeanFromItem(RelativeLayout itemRoot) {
        // A ClassCastException, when child 2 is not a TextView or its tag is not a bean, is logged
        // and turned into null; a row with fewer than three children also gives null.
        try {
            TextView nameView = (TextView) itemRoot.getChildAt(2);
            if (nameView != null) {
                return (CachedPreemptBean) nameView.getTag();
            }
            return null;
        } catch (Exception e) {
            SinkLog.w("PT_PreemptDeviceManagerView", e);
            return null;
        }
    }

    private RelativeLayout createItem(CachedPreemptBean bean) {
        return createItemView(bean, this.itemHeight);
    }

    RelativeLayout createItemView(CachedPreemptBean bean, int height) {
        RelativeLayout itemLayout = new RelativeLayout(this.context);
        itemLayout.setFocusable(true);
        itemLayout.setFocusableInTouchMode(true);

        // LinearLayout params, because the row goes into a column's vertical item container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemWidth, height);
        itemLayout.setLayoutParams(layoutParams);

        TextView deleteBtn = new TextView(this.context);
        deleteBtn.setText(Resource.getString("delete"));
        // Both buttons start INVISIBLE; toggleSwitchMode hides them again when switchMode returns
        // to 0.
        deleteBtn.setVisibility(4);
        deleteBtn.setTextColor(-1);
        deleteBtn.setGravity(17);
        deleteBtn.setTextSize(0, SinkUtils.scaleWidth(24));
        Drawable deleteBg = DrawableUtils.createDrawableFromColorName(4, "#80ffffff");
        SinkUtils.setBackground(deleteBtn, deleteBg);

        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(SinkUtils.scaleWidth(80), SinkUtils.scaleWidth(36));
        // Rules 11 and 15 are ALIGN_PARENT_RIGHT and CENTER_VERTICAL; delete sits 28 from the
        // right edge and cancel 120, so with 80-wide buttons there is a 12 scaled px gap between
        // them.
        deleteParams.addRule(11);
        deleteParams.addRule(15);
        deleteParams.rightMargin = SinkUtils.scaleWidth(28);
        itemLayout.addView(deleteBtn, deleteParams);

        TextView cancelBtn = new TextView(this.context);
        cancelBtn.setText(Resource.getString("cancel"));
        cancelBtn.setVisibility(4);
        cancelBtn.setGravity(17);
        cancelBtn.setTextColor(-1);
        cancelBtn.setTextSize(0, SinkUtils.scaleWidth(24));
        cancelBtn.setIncludeFontPadding(false);
        Drawable cancelBg = DrawableUtils.createDrawableFromColorName(4, "#80ffffff");
        SinkUtils.setBackground(cancelBtn, cancelBg);

        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(SinkUtils.scaleWidth(80), SinkUtils.scaleWidth(36));
        cancelParams.addRule(11);
        cancelParams.addRule(15);
        cancelParams.rightMargin = SinkUtils.scaleWidth(120);
        itemLayout.addView(cancelBtn, cancelParams);

        // Neither button can take focus when the row is created.
        cancelBtn.setFocusable(false);
        cancelBtn.setFocusableInTouchMode(false);
        deleteBtn.setFocusable(false);
        deleteBtn.setFocusableInTouchMode(false);

        TextView nameView = new TextView(this.context);
        nameView.setTextColor(-1);
        nameView.setTextSize(0, SinkUtils.scaleWidth(28));
        nameView.setGravity(17);
        // The bean is kept as the label's tag, which is how getBeanFromItem finds the row's
        // device.
        nameView.setTag(bean);
        String displayName = getDisplayName(bean);
        nameView.setText(displayName);

        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 centres the label; toggleSwitchMode moves it with absolute x positions.
        nameParams.addRule(13);
        itemLayout.addView(nameView, nameParams);

        View bottomDivider = new View(this.context);
        bottomDivider.setBackgroundColor(this.titleDividerColor);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, 1);
        dividerParams.addRule(12);
        itemLayout.addView(bottomDivider, dividerParams);

        // Each button gets its own focus and click listener; the delete click listener is also
        // given the row.
        cancelBtn.setOnFocusChangeListener(new PreemptFocusBlueListener(this));
        cancelBtn.setOnClickListener(new PreemptClickListener(this));
        deleteBtn.setOnFocusChangeListener(new PreemptFocusRedListener(this));
        deleteBtn.setOnClickListener(new PreemptSaveClickListener(this, itemLayout));
        itemLayout.setOnClickListener(new PreemptDeviceFocusClickListener(this));
        itemLayout.setOnFocusChangeListener(this.focusListener);
        itemLayout.setOnKeyListener(new PreemptDeviceKeyListener(this));

        return itemLayout;
    }

    // First non-empty of name, mac, hid, idfa and uids.
    private String getDisplayName(CachedPreemptBean bean) {
        // A null bean, or one whose every field is empty, gives an empty label.
        if (bean == null) {
            return "";
        }
        String name = bean.name;
        if (TextUtils.isEmpty(name)) {
            name = bean.mac;
            if (TextUtils.isEmpty(name)) {
                name = bean.hid;
                if (TextUtils.isEmpty(name)) {
                    name = bean.idfa;
                    if (TextUtils.isEmpty(name)) {
                        name = bean.getUids();
                        if (TextUtils.isEmpty(name)) {
                            name = "";
                        }
                    }
                }
            }
        }
        return name;
    }

    /**
     * Takes a row out of parent in one of two ways; the posted delays match each animation's
     * length, so the row is removed only once it has finished animating.
     */
    public final void animateRemove(final View itemView, final ViewGroup parent, boolean skipAnimation) {
        // Discards any earlier snapshot so only one copy lies over the panel.
        if (this.dragSnapshot != null) {
            if (this.dragSnapshot.getParent() != null) {
                ((ViewGroup) this.dragSnapshot.getParent()).removeView(this.dragSnapshot);
            }
            this.dragSnapshot = null;
        }

        // Without skipAnimation a snapshot of the row is placed at its screen spot and kept in
        // dragSnapshot for animateMove, while the row fades out over animDuration + 20 = 420 ms
        // and is removed at the same delay.
        if (!skipAnimation) {
            this.dragSnapshot = createSnapshot(itemView);
            itemView.animate().alpha(0.0f).setDuration(this.animDuration + 20).start();
            itemView.postDelayed(new RemoveChildRunnable(this, parent, itemView), this.animDuration + 20);
        } else {
            // With skipAnimation the row's height is animated from its current value down to 1 px
            // over 200 ms; isAnimating is set, and two runnables are posted for the same 200 ms.
            final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            ValueAnimator heightAnimator = ValueAnimator.ofInt(itemView.getHeight(), 1);
            heightAnimator.addUpdateListener(new HeightAnimatorListener(this, layoutParams, itemView));
            heightAnimator.setDuration(200L);
            heightAnimator.start();

            this.isAnimating = true;
            itemView.postDelayed(new ClearBusyRunnable(this), 200L);
            itemView.postDelayed(new RemoveChildAndFocusRunnable(this, parent, itemView), 200L);
        }
    }

    /**
     * The overlay runnable is posted to the target container, so it runs on a later pass of the
     * message queue, after this method returns.
     */
    void animateMove(final CachedPreemptBean bean, final ViewGroup targetContainer) {
        targetContainer.post(new ShowOverlayRunnable(this, bean, targetContainer));
        this.isAnimating = true;

        // With a snapshot present, it flies over 400 ms to the target's screen x and to the
        // target's top plus one itemHeight, just below the header bar;
        // AnticipateOvershootInterpolator with tension 1.0 pulls back slightly before moving and
        // overshoots slightly at the end.
        if (this.dragSnapshot != null) {
            int[] targetLocation = new int[2];
            targetContainer.getLocationOnScreen(targetLocation);
            if (targetLocation.length >= 2) {
                this.isMoving = true;
                this.dragSnapshot.animate().x(targetLocation[0]).y(targetLocation[1] + this.itemHeight)
                        .setDuration(this.animDuration).setInterpolator(new AnticipateOvershootInterpolator(1.0f))
                        .start();
            }
        }
    }

    /**
     * Sets both focus flags on every view; a null element in the array would throw.
     */
    void setFocusableViews(View[] views, boolean focusable) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            view.setFocusable(focusable);
            view.setFocusableInTouchMode(focusable);
        }
    }

    /**
     * Call only after loadDevices, since updateTabVisibility uses the tagged borders and arrow
     * fields without null checks.
     */
    public void setCurrentTab(int tab) {
        this.currentTab = tab;
        updateTabVisibility(tab);
    }

    public int getCurrentMode() {
        return this.currentMode;
    }

    public boolean isSwitching() {
        return this.isSwitching;
    }

    public int getPendingState() {
        return this.pendingState;
    }

    public int getSwitchMode() {
        return this.switchMode;
    }

    // Slides the item label aside to reveal its two buttons, or back to the centre to hide them.
    public void toggleSwitchMode() {
        SinkLog.i("PT_PreemptDeviceManagerView", "changeMode = " + this.switchMode);
        // From 0: both buttons are made unfocusable, the label slides over 200 ms so that its
        // right edge sits 30 scaled px left of the cancel button, the button pair is handed to a
        // runnable that runs once the slide ends, and focus is requested on the cancel button.
        if (this.switchMode == 0) {
            if (this.modeSwitchView != null && (this.modeSwitchView instanceof ViewGroup)) {
                View switchView = ((ViewGroup) this.modeSwitchView).getChildAt(0);
                View blueView = ((ViewGroup) this.modeSwitchView).getChildAt(1);
                TextView label = (TextView) ((ViewGroup) this.modeSwitchView).getChildAt(2);
                setFocusableViews(new View[]{switchView, blueView}, false);
                label.animate().x((blueView.getX() - label.getWidth()) - SinkUtils.scaleWidth(30)).setDuration(200L).start();
                this.modeSwitchView.postDelayed(new ShowPairRunnable(this, switchView, blueView), 200L);
                blueView.requestFocus();
            }
            // switchMode changes even when modeSwitchView is null or not a ViewGroup.
            this.switchMode = 1;
        } else if (this.switchMode == 1) {
            if (this.modeSwitchView != null && (this.modeSwitchView instanceof ViewGroup)) {
                View switchView = ((ViewGroup) this.modeSwitchView).getChildAt(0);
                View blueView = ((ViewGroup) this.modeSwitchView).getChildAt(1);
                TextView label = (TextView) ((ViewGroup) this.modeSwitchView).getChildAt(2);
                setFocusableViews(new View[]{switchView, blueView}, false);
                label.animate().x((this.modeSwitchView.getWidth() / 2) - (label.getWidth() / 2)).setDuration(200L).start();
                switchView.setVisibility(4);
                blueView.setVisibility(4);
                this.modeSwitchView.requestFocus();
            }
            this.switchMode = 0;
        }
    }

    /**
     * Shows only the border of the chosen column; a value other than 1, 2 or 3 hides all three and
     * leaves the arrows unchanged.
     */
    public final void updateTabVisibility(int tab) {
        View bg1 = findViewWithTag("bgfocus1");
        bg1.setVisibility(tab == 1 ? View.VISIBLE : 4);
        View bg3 = findViewWithTag("bgfocus3");
        bg3.setVisibility(tab == 3 ? View.VISIBLE : 4);
        View bg2 = findViewWithTag("bgfocus2");
        bg2.setVisibility(tab == 2 ? View.VISIBLE : 4);
        // Tab 1 shows only the allow arrow, turned 180°; tab 2 shows only the reject arrow,
        // unturned; tab 3 shows both, with opposite rotations, so each arrow faces a column next
        // to the middle one.
        switch (tab) {
            case 1:
                this.allowArrowView.setVisibility(View.VISIBLE);
                this.allowArrowView.setRotation(180.0f);
                this.rejectArrowView.setVisibility(4);
                break;
            case 2:
                this.allowArrowView.setVisibility(4);
                this.rejectArrowView.setVisibility(View.VISIBLE);
                this.rejectArrowView.setRotation(0.0f);
                break;
            case 3:
                this.allowArrowView.setVisibility(View.VISIBLE);
                this.allowArrowView.setRotation(0.0f);
                this.rejectArrowView.setVisibility(View.VISIBLE);
                this.rejectArrowView.setRotation(180.0f);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The header for currentTab is given focus 100 ms after attach; if loadDevices has not
        // built it yet, the tag lookup returns null and nothing is posted.
        View titleBar = findViewWithTag("title" + this.currentTab);
        if (titleBar != null) {
            titleBar.postDelayed(new RequestFocusRunnable(this, titleBar), 100L);
        }
    }

    /**
     * Copies the row's current rendering to a bitmap and shows it in an ImageView of the same size
     * over this view.
     */
    private View createSnapshot(View sourceView) {
        sourceView.setDrawingCacheEnabled(true);
        // The bitmap is copied before the drawing cache is switched off, because switching it off
        // releases the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(sourceView.getDrawingCache());
        sourceView.setDrawingCacheEnabled(false);

        ImageView snapshotView = new ImageView(this.context);
        snapshotView.setImageBitmap(bitmap);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(sourceView.getWidth(), sourceView.getHeight());
        snapshotView.setLayoutParams(params);

        int[] location = new int[2];
        // The position is in screen coordinates and is applied as x and y inside this view, which
        // lines the copy up with the row when this view starts at the screen origin.
        sourceView.getLocationOnScreen(location);

        addView(snapshotView);
        if (location.length >= 2) {
            snapshotView.setX(location[0]);
            snapshotView.setY(location[1]);
        }
        // A semi-transparent black background behind the bitmap darkens the copy.
        snapshotView.setBackgroundColor(Color.parseColor("#66000000"));
        return snapshotView;
    }
}
