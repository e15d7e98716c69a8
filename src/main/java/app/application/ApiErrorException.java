package app.application;

public class ApiErrorException extends EventStream<Exception> {}
