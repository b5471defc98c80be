package MSIPANBD;

import Excepcions.SystemException;

import MSIPANBasicObj.ObjecteSIPAN;

/**
 * Registre d'auditoria de les operacions sobre objectes SIPAN.
 */
public interface ControladorLogBD
{
	void log(ObjecteSIPAN objSIPAN, String operacio) throws SystemException;
}
