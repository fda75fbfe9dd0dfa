/*
 * Runs a Processor task on a supplied executor. execute reads its stored target, listener, name,
 * request and owner, builds a ProcessTask from them and the execution context, and hands it to the
 * executor.
 */
package work;

// JsonRequestRedirectListener's WorkManager role (an Executable that runs a Processor task); nothing in the
// app creates a JsonRequestRedirectListener for it, so it is kept here, word for word, out of the build.
final class JsonRequestRedirectListenerLibraryCases {

    @Override
    public Object execute(ExecutionContext context) {
        // Each stored value is cast to the type it must hold; a value of another type throws
        // ClassCastException.
        Executor executor = (Executor) this.target;
        Processor callback = (Processor) this.listener;
        String target = (String) this.name;
        DataSource request = (DataSource) this.request;
        y_2 done = (y_2) this.owner;
        ProcessTask task = new ProcessTask(callback, target, request, done, context);
        // The task runs on the supplied executor; execute returns without waiting for it.
        executor.execute(task);
        return l9.n_2.a;
    }

}
