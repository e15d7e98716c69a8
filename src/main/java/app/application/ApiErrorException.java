/*
 * A ValueSubject that carries an Exception, with no members added.
 */
package app.application;

public class ApiErrorException extends ValueSubject<Exception> {}
