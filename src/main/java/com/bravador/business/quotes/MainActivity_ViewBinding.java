/*
 * Connects MainActivity's annotated fields and handlers to its views, in the class that
 * ButterKnife's bind call looks up for the activity. The constructor finds each required view
 * under the root and assigns the four field views to the activity. It routes clicks on all six
 * buttons to allClickResponse and touches on the quote text to onQuoteTouched. Each view is also
 * kept here so that unbind can detach its listener, and unbind clears the activity's fields and
 * may run only once.
 */
package com.bravador.business.quotes;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind; a null value marks the bindings as already removed.
     */
    private MainActivity target;

    /**
     * Views kept only so that unbind can remove their listeners.
     */
    private View backBtnView;

    private View nextBtnView;

    private View favBtnView;

    private View txtQuoteView;

    private View randomBtnView;

    private View sendBtnView;

    private View moreBtnView;

    public MainActivity_ViewBinding(MainActivity target)
    {
        // The activity form uses the window's decor view as the root, so every id is searched
        // across the whole window.
        this(target, target.getWindow()
                .getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source)
    {
        this.target = target;

        View view;
        // The description names the field and method, so a missing view reports what needed it.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'allClickResponse'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageButton.class);
        backBtnView = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the main thread
        // re-enables it, so a quick double tap runs allClickResponse once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                // castParam casts the clicked view to ImageButton, the parameter type
                // allClickResponse takes, so its getId switch sees the real button.
                target.allClickResponse(Utils.castParam(clicked, "doClick", 0, "allClickResponse", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'allClickResponse'");
        target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", ImageButton.class);
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.allClickResponse(Utils.castParam(clicked, "doClick", 0, "allClickResponse", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.favBtn, "field 'favBtn' and method 'allClickResponse'");
        target.favBtn = Utils.castView(view, R.id.favBtn, "field 'favBtn'", ImageButton.class);
        favBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.allClickResponse(Utils.castParam(clicked, "doClick", 0, "allClickResponse", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_quote, "field 'txtQuote' and method 'onQuoteTouched'");
        target.txtQuote = Utils.castView(view, R.id.txt_quote, "field 'txtQuote'", TextView.class);
        txtQuoteView = view;
        // Touch is not debounced: every event goes to onQuoteTouched, and its return value decides
        // whether the view keeps the gesture.
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View touched, MotionEvent event)
            {
                return target.onQuoteTouched(Utils.castParam(touched, "onTouch", 0, "onQuoteTouched", 0, TextView.class), event);
            }
        });
        // The random, send and more buttons bind only the handler, and no activity field holds
        // them.
        view = Utils.findRequiredView(source, R.id.randomBtn, "method 'allClickResponse'");
        randomBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.allClickResponse(Utils.castParam(clicked, "doClick", 0, "allClickResponse", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.sendBtn, "method 'allClickResponse'");
        sendBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.allClickResponse(Utils.castParam(clicked, "doClick", 0, "allClickResponse", 0, ImageButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.moreBtn, "method 'allClickResponse'");
        moreBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.allClickResponse(Utils.castParam(clicked, "doClick", 0, "allClickResponse", 0, ImageButton.class));
            }
        });
    }

    @Override
    public void unbind()
    {
        MainActivity target = this.target;
        // A second unbind finds target null and throws rather than clearing twice.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.backBtn = null;
        target.nextBtn = null;
        target.favBtn = null;
        target.txtQuote = null;

        // Listeners are removed before the views are released, so later clicks and touches no
        // longer call into the activity.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        favBtnView.setOnClickListener(null);
        favBtnView = null;
        txtQuoteView.setOnTouchListener(null);
        txtQuoteView = null;
        randomBtnView.setOnClickListener(null);
        randomBtnView = null;
        sendBtnView.setOnClickListener(null);
        sendBtnView = null;
        moreBtnView.setOnClickListener(null);
        moreBtnView = null;
    }
}
