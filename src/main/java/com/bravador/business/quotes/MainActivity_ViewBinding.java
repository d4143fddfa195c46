package com.bravador.business.quotes;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's annotated fields and its click and touch handlers to views in the layout.
 * unbind reverses this and may run only once.
 */
public class MainActivity_ViewBinding implements Unbinder
{
    private MainActivity target;

    private View view7f070027;

    private View view7f070073;

    private View view7f07004a;

    private View view7f0700b7;

    private View view7f070084;

    private View view7f070098;

    private View view7f07006f;

    public MainActivity_ViewBinding(MainActivity target)
    {
        // The window's decor view is the root searched for every id.
        this(target, target.getWindow()
                .getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent. The description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'allClickResponse'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageButton.class);
        view7f070027 = view;
        // Debouncing ignores a repeat click that arrives in quick succession, so one tap triggers
        // allClickResponse once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.allClickResponse(Utils.castParam(p0, "doClick", 0, "allClickResponse", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'allClickResponse'");
        target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", ImageButton.class);
        view7f070073 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.allClickResponse(Utils.castParam(p0, "doClick", 0, "allClickResponse", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.favBtn, "field 'favBtn' and method 'allClickResponse'");
        target.favBtn = Utils.castView(view, R.id.favBtn, "field 'favBtn'", ImageButton.class);
        view7f07004a = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.allClickResponse(Utils.castParam(p0, "doClick", 0, "allClickResponse", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_quote, "field 'txtQuote' and method 'onQuoteTouched'");
        target.txtQuote = Utils.castView(view, R.id.txt_quote, "field 'txtQuote'", TextView.class);
        view7f0700b7 = view;
        // The touch listener is not debounced and returns the handler's result, so every motion
        // event reaches onQuoteTouched.
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View p0, MotionEvent p1)
            {
                return target.onQuoteTouched(Utils.castParam(p0, "onTouch", 0, "onQuoteTouched", 0, TextView.class), p1);
            }
        });
        // randomBtn, sendBtn and moreBtn have no fields. Only the view is kept, so unbind can
        // clear its listener.
        view = Utils.findRequiredView(source, R.id.randomBtn, "method 'allClickResponse'");
        view7f070084 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.allClickResponse(Utils.castParam(p0, "doClick", 0, "allClickResponse", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.sendBtn, "method 'allClickResponse'");
        view7f070098 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.allClickResponse(Utils.castParam(p0, "doClick", 0, "allClickResponse", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.moreBtn, "method 'allClickResponse'");
        view7f07006f = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.allClickResponse(Utils.castParam(p0, "doClick", 0, "allClickResponse", 0, ImageButton.class));
            }
        });
    }

    @Override
    public void unbind()
    {
        MainActivity target = this.target;
        // A second call throws, because target was cleared by the first.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backBtn = null;
        target.nextBtn = null;
        target.favBtn = null;
        target.txtQuote = null;

        // Clearing the listeners drops the views' references to the activity.
        view7f070027.setOnClickListener(null);
        view7f070027 = null;
        view7f070073.setOnClickListener(null);
        view7f070073 = null;
        view7f07004a.setOnClickListener(null);
        view7f07004a = null;
        view7f0700b7.setOnTouchListener(null);
        view7f0700b7 = null;
        view7f070084.setOnClickListener(null);
        view7f070084 = null;
        view7f070098.setOnClickListener(null);
        view7f070098 = null;
        view7f07006f.setOnClickListener(null);
        view7f07006f = null;
    }
}
