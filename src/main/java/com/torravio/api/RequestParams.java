package com.torravio.api;

/**
 * The fields of a request; subclasses add theirs with getters, and the whole object travels as
 * JSON.
 */
public class RequestParams {
}
