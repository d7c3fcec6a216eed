/*
 * RPC contract marked @RPCInterface. sayHello and getObject each come in two forms: one returns
 * its value directly, and the other returns void and takes an RPCCallback typed to that value.
 */
package com.i90.app.web.api;

import com.i90.app.framework.rpc.client.RPCCallback;

import java.util.List;
import java.util.Map;

import org.valvodex.common.RPCInterface;

@RPCInterface
public interface SampleHandler {

    public String sayHello(String name, Map<String, String> map);

    public void sayHello(String name, Map<String, String> map, RPCCallback<String> callback);

    public SampleObject getObject();

    public void getObject(RPCCallback<SampleObject> callback);

    public void testError() throws Exception;

    public List<SampleObject> getList();

    public Map<String, String> getMap();
}
