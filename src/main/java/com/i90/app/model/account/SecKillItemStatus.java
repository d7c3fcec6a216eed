package com.i90.app.model.account;

public enum SecKillItemStatus {
   /**
    * No deserializer fallback is attached to this enum.
    */
   UNKNOW,	
   OPEN,//开启
   CLOSED;//关闭
}
