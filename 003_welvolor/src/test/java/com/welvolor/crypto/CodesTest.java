/*
 * Checks three code schemes with fixed inputs and their expected outputs: parsing an activation
 * code into customer, expiry and activator fields guarded by a checksum, the PinGen and SimplePin
 * number generators, and TMSLicense keys derived from a licence text. Each positive case is paired
 * with tampered input to show that a mismatch is rejected.
 */
package com.welvolor.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvolor.crypto.activation.ActivationCode;
import com.welvolor.crypto.algorithm.PinGen;
import com.welvolor.crypto.algorithm.SimplePin;
import com.welvolor.crypto.license.TMSLicense;

import org.junit.jupiter.api.Test;

class CodesTest {

	// Day 31, customer 12, year 40, customer 34, month 12, customer 56, activator 07, then the
	// first fourteen digits mod 997.
	private static final String CODE = "31124034125607168";

	@Test
	void activationCodeParsesAndChecksItsHash() throws Exception {
		// Surrounding spaces are ignored; the three customer pairs are joined into one six-digit
		// id, and the expiry keeps the day, month and year digits in code order.
		ActivationCode ac = ActivationCode.parseActivationCode(" " + CODE + " ");
		assertEquals("123456", ac.getCustomerId());
		assertEquals("311240", ac.getExpiryDate());
		assertEquals("07", ac.getActivatorId());
		assertFalse(ac.isExpired());

		// Changing only the last digit breaks the checksum, and a code one digit short fails to
		// parse; both give null rather than an exception.
		assertNull(ActivationCode.parseActivationCode("31124034125607169"));
		assertNull(ActivationCode.parseActivationCode(CODE.substring(1)));
		// A code that parses but whose expiry has passed reports expired rather than failing to
		// parse.
		assertTrue(ActivationCode.parseActivationCode("01010601010201009").isExpired());
	}

	@Test
	void pinsAreGeneratedAndVerified() {
		assertEquals(86494, PinGen.getPin(43520106));
		// A pin generated from three numbers verifies against the same numbers and fails when they
		// differ.
		assertEquals(92516567, SimplePin.generatePin(1, 2, 2000));
		assertTrue(SimplePin.verifyPin(92516567, 1, 2, 2000));
		assertFalse(SimplePin.verifyPin(92516567, 2, 1, 2001));
	}

	@Test
	void licenceKeysAreGeneratedAndValidated() {
		String key = TMSLicense.generateLicenseKey("<license customer='acme' seats='5'/>");
		assertEquals(44, key.length());
		// The key is deterministic: the same text gives the same 44-character key, while changing
		// one attribute or dropping a key character makes validation fail.
		assertEquals(key, TMSLicense.generateLicenseKey("<license customer='acme' seats='5'/>"));
		assertTrue(TMSLicense.validate("<license customer='acme' seats='5'/>", key));
		assertFalse(TMSLicense.validate("<license customer='acme' seats='6'/>", key));
		assertFalse(TMSLicense.validate("<license customer='acme' seats='5'/>", key.substring(1)));
		assertNotEquals(key, TMSLicense.generateLicenseKey("<license customer='acme' seats='6'/>"));
	}
}
