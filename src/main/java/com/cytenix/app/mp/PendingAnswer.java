package com.cytenix.app.mp;

import com.pelvemex.service.android.common.AnswerResult;
import com.pelvemex.service.android.common.MPStatus;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class PendingAnswer implements Serializable {

    private boolean answered;
    private String message;
    private MPStatus status;
    private AnswerResult answerResult;

    public PendingAnswer(final boolean answered, final String message, final MPStatus status, final AnswerResult answerResult) {
        this.answered = answered;
        this.message = message;
        this.status = status;
        this.answerResult = answerResult;
    }

    public final boolean isAnswered() {
        return answered;
    }

    public final String getMessage() {
        return message;
    }

    public final MPStatus getStatus() {
        return status;
    }

    public final AnswerResult getAnswerResult() {
        return answerResult;
    }

}
