/*
 * Declares an empty class that, unlike its neighbours, does not extend BaseDTO.
 */
package com.i90.wyh.web.dto;

public class GetLiveRoomResult {
}
