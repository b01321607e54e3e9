/*
 * Inherits all application-level behaviour unchanged from TwApplication and adds nothing of its
 * own.
 */
package com.jaldania.tw;

import com.qualatec.securitypay.TwApplication;

public class Application extends TwApplication {

	
}
