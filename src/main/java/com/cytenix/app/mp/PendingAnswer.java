/*
 * Holds the outcome of one answer: a success flag, an action string, the MPStatus and the
 * AnswerResult. All four are set once in the constructor and only read through getters, since no
 * shown code changes them afterwards. Being Serializable lets the record be stored or passed where
 * serialized objects are needed, as long as the held types are serializable too.
 */
package com.cytenix.app.mp;

import com.pelvemex.service.android.common.AnswerResult;
import com.pelvemex.service.android.common.MPStatus;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class PendingAnswer implements Serializable {

    private boolean success;
    private String action;
    private MPStatus status;
    private AnswerResult answerResult;

    public PendingAnswer(final boolean success, final String action, final MPStatus status, final AnswerResult answerResult) {
        this.success = success;
        this.action = action;
        this.status = status;
        this.answerResult = answerResult;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final String getAction() {
        return action;
    }

    public final MPStatus getStatus() {
        return status;
    }

    public final AnswerResult getAnswerResult() {
        return answerResult;
    }

}
