package com.rest.response;

/**
 * Typed reply that carries only BaseResponse's fields and has no data member.
 */
public class ConsultResponse extends BaseResponse {
}
