// Stand-in for the WeWork SDK's BaseMessage (com.tencent.wework.api.model), which is not served by Maven
// Central: the common type of requests and responses.
package com.tencent.wework.api.model;

public abstract class BaseMessage {
}
