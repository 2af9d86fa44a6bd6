package com.bratedor.customer.fragment.bratedor;

/**
 * Thanks the customer for the feedback, with a button to the main page.
 */
public class FragmentFeedbackFinishedBratedor extends FragmentOrderCanceledBratedor {

    @Override
    protected String getMessage() {
        return "Thank you for your feedback.";
    }
}
