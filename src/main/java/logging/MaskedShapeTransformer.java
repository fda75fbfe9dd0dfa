package logging;

import errors.ErrorInfo;
import tasks.TaskListener;

public final class MaskedShapeTransformer implements TaskListener {

    @Override
    public void onExceptionOccurred(int id, ErrorInfo info) {}
}
