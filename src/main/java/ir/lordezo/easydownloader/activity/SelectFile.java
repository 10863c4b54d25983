/*
 * Shows a full-screen modal over a transparent background that lists the video variants of one
 * item and returns the chosen one to the caller. onCreate parses the JSON passed in the
 * "item-data" extra into a UrlModel, fills a vertical RecyclerView through UrlAdapter and slides
 * the frame in. A row tap and the back key both end in onBackPressed, which only starts the exit
 * animation; the activity is dismissed when that animation ends.
 */
package ir.lordezo.easydownloader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.model.UrlModel;
import ir.lordezo.easydownloader.view.IranSansText;

import android.view.animation.AnimationUtils;

import java.util.List;

import app.ui.adapter.UrlAdapter;

public class SelectFile extends AppCompatActivity {
    public View mainFrame;
    public AnimationSet inAnimation;
    public AnimationSet outAnimation;
    public UrlAdapter adapter;
    public List<UrlModel.Url> videos;
    public UrlModel urlModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_file);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mainFrame = findViewById(R.id.main_frame);

        inAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.modal_in);
        outAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.modal_out);
        // Closing waits for the exit animation to end: the frame is hidden, and dismissal is
        // posted to the view's queue so it runs after this animation callback returns.
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainFrame.setVisibility(View.GONE);
                mainFrame.post(() -> dismissAfterAnimation(SelectFile.this));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mainFrame.startAnimation(inAnimation);

        Gson gson = new Gson();
        // Gson returns null for a null string, so this extra must be present and hold UrlModel
        // JSON, or the next line throws.
        String data = getIntent().getStringExtra("item-data");
        urlModel = gson.fromJson(data, UrlModel.class);
        videos = urlModel.getData().getVideos();

        adapter = new UrlAdapter(videos);
        // Row tap returns result code 1000 with the variant URL and a file name built as item
        // title, space, variant title, dot, extension; for example "Clip", "720p" and "mp4" give
        // "Clip 720p.mp4".
        adapter.listener = (position, v) -> {
            Intent i = new Intent();
            i.putExtra("url", videos.get(position).getUrl());
            i.putExtra("title", urlModel.getData().getTitle() + " " + videos.get(position).getTitle() + "." + videos.get(position).getExt());
            // The result is set before the exit animation starts, so it is already in place when
            // the activity finishes.
            setResult(1000, i);
            onBackPressed();
        };

        String title = urlModel.getData().getTitle();

        IranSansText pageTitle = findViewById(R.id.page_title);
        pageTitle.setText(title);

        // get list view
        RecyclerView lv;
        lv = findViewById(R.id.list);
        lv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        lv.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        lv.setAdapter(adapter);
    }

    /**
     * Back only starts the exit animation; the real dismissal happens in dismissAfterAnimation.
     */
    @Override
    public void onBackPressed() {
        mainFrame.startAnimation(outAnimation);
    }

    /**
     * The dispatcher has no registered callbacks, so it falls back to the default back handling,
     * which finishes the activity instead of re-entering the override above.
     */
    public static void dismissAfterAnimation(SelectFile activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
