package app.application;

/** The app's stream of API errors: screens hand errors to it and whoever watches it reports them. */
public class ApiErrorException extends ValueSubject<Exception> {

    public void handleError(Exception e) {
        emit(e);
    }

    public void report(Exception e) {
        emit(e);
    }
}
