/*
 * Typed reply that carries only BaseResponse's fields and has no data member.
 */
package com.rest.response;

public class ConsultOrderFinishResponse extends BaseResponse {
}
