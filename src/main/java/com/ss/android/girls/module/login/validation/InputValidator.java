/*
 * Checks EditText fields against an ordered list of rules. Callers get an instance from create,
 * chain addRequiredRule, addExactLengthRule or addRule, then call validate. validate walks the
 * rules in insertion order and lets the first failing rule show its own message. The context and
 * every field are held through WeakReferences, so a collected context makes validate return false
 * and a collected field makes its rule fail, instead of either being dereferenced.
 */
package com.ss.android.girls.module.login.validation;

import android.content.Context;
import android.widget.EditText;

import com.bytedance.common.utility.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class InputValidator {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Weak so the validator does not keep the context alive; validate treats a cleared reference
     * as failure without showing anything.
     */
    private WeakReference<Context> contextRef;
    /**
     * Insertion order decides whose error is shown; duplicate rules are allowed and are simply
     * checked again.
     */
    private List<ValidationRule> rules;

    /**
     * Passes only when the field still exists and its text length equals expectedLength exactly.
     */
    public static class ExactLengthRule implements ValidationRule {
        public static ChangeQuickRedirect quickRedirect;
        private int expectedLength;
        private WeakReference<EditText> editText;
        private int messageResId;

        public ExactLengthRule(EditText editText2, int expectedLength2, int messageResId2) {
            this.editText = new WeakReference<>(editText2);
            this.expectedLength = expectedLength2;
            this.messageResId = messageResId2;
        }

        @Override
        public boolean isValid() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2195, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2195, new Class[0], Boolean.TYPE)).booleanValue();
            }
            // Length counts chars of the text's string form, so with expectedLength 11 both 10 and
            // 12 characters fail.
            if (editText.get() == null || editText.get().getText().toString().length() != expectedLength) {
                return false;
            }
            return true;
        }

        @Override
        public void showError(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 2196, new Class[]{Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 2196, new Class[]{Context.class}, Void.TYPE);
            } else {
                // expectedLength is given to the string resource as its format argument, so a
                // resource containing %d would show 11 for an 11-character rule.
                k.a(context, context.getString(this.messageResId, Integer.valueOf(this.expectedLength)));
            }
        }
    }

    /**
     * Passes when the field still exists and holds at least one character; text of only spaces
     * counts as filled.
     */
    public static class RequiredRule implements ValidationRule {
        public static ChangeQuickRedirect quickRedirect;
        private WeakReference<EditText> editText;
        private int messageResId;

        public RequiredRule(EditText editText2, int messageResId2) {
            this.editText = new WeakReference<>(editText2);
            this.messageResId = messageResId2;
        }

        @Override
        public boolean isValid() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2197, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2197, new Class[0], Boolean.TYPE)).booleanValue();
            } else if (editText.get() == null || editText.get().getText().toString().length() <= 0) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public void showError(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 2198, new Class[]{Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 2198, new Class[]{Context.class}, Void.TYPE);
            } else {
                // 17 is Gravity.CENTER
                k.b(context, this.messageResId, 17);
            }
        }
    }

    /**
     * validate calls isValid on each rule in order and calls showError only on the first one that
     * returns false, passing the live context.
     */
    public interface ValidationRule {
        boolean isValid();

        void showError(Context context);
    }

    public InputValidator(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.rules = new LinkedList<>();
    }

    /* Shows the error of the first failing rule and stops there. */
    public boolean validate() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2201, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2201, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // With no context no message can be shown, so validation fails before any rule is checked.
        if (this.contextRef.get() == null) {
            return false;
        }
        // Rules after the first failure are never evaluated; an empty rule list makes validate
        // return true.
        for (ValidationRule rule : this.rules) {
            if (!rule.isValid()) {
                rule.showError(this.contextRef.get());
                return false;
            }
        }
        return true;
    }

    /**
     * Same as the constructor; lets a chain start in one expression, e.g.
     * create(ctx).addRequiredRule(field, msg).
     */
    public static InputValidator create(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 2202, new Class[]{Context.class}, InputValidator.class)) {
            return (InputValidator) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 2202, new Class[]{Context.class}, InputValidator.class);
        }
        return new InputValidator(context);
    }

    /**
     * Appends and returns this so calls chain; a null rule is not rejected here and would throw
     * NullPointerException once validate reaches it.
     */
    public InputValidator addRule(ValidationRule rule) {
        if (PatchProxy.isSupport(new Object[]{rule}, this, quickRedirect, false, 2203, new Class[]{ValidationRule.class}, InputValidator.class)) {
            return (InputValidator) PatchProxy.accessDispatch(new Object[]{rule}, this, quickRedirect, false, 2203, new Class[]{ValidationRule.class}, InputValidator.class);
        }
        this.rules.add(rule);
        return this;
    }

    /**
     * Wraps the field in a RequiredRule and appends it after any earlier rules.
     */
    public InputValidator addRequiredRule(EditText editText, int messageResId) {
        if (PatchProxy.isSupport(new Object[]{editText, new Integer(messageResId)}, this, quickRedirect, false, 2204, new Class[]{EditText.class, Integer.TYPE}, InputValidator.class)) {
            return (InputValidator) PatchProxy.accessDispatch(new Object[]{editText, new Integer(messageResId)}, this, quickRedirect, false, 2204, new Class[]{EditText.class, Integer.TYPE}, InputValidator.class);
        }
        return addRule(new RequiredRule(editText, messageResId));
    }

    /**
     * Wraps the field in an ExactLengthRule and appends it after any earlier rules.
     */
    public InputValidator addExactLengthRule(EditText editText, int expectedLength, int messageResId) {
        if (PatchProxy.isSupport(new Object[]{editText, new Integer(expectedLength), new Integer(messageResId)}, this, quickRedirect, false, 2205, new Class[]{EditText.class, Integer.TYPE, Integer.TYPE}, InputValidator.class)) {
            return (InputValidator) PatchProxy.accessDispatch(new Object[]{editText, new Integer(expectedLength), new Integer(messageResId)}, this, quickRedirect, false, 2205, new Class[]{EditText.class, Integer.TYPE, Integer.TYPE}, InputValidator.class);
        }
        return addRule(new ExactLengthRule(editText, expectedLength, messageResId));
    }
}
