/*
 * Writes one audit row per call, in its own transaction. The row records the session's module and
 * user, the object's class name and id string, the given operation and the local host's IP, and is
 * then saved and committed. Any failure along the way is logged and reaches the caller as a new
 * SystemException wrapping the cause.
 */
package TorvoVel;

import Excepcions.SystemException;

import MSIPANBD.ControladorLogBD;
import MSIPANBD.LogObjectesBD;

import MSIPANBasicLog.GestorLog;

import MSIPANBasicObj.ObjecteSIPAN;

import MSIPANGeneral.SessioSIPAN;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;

public class ControladorLogBDHibernate implements ControladorLogBD{
	/**
	 * Fa el log de l'objecte en el moment i amb l'operació passada.
	 * @param objSIPAN
	 * @param operacio
	 */
	public void log(ObjecteSIPAN objSIPAN, String operacio) throws SystemException{
		try{
			MSIPANDAOHibernate dao = new MSIPANDAOHibernate();
			dao.initTransaction();
			LogObjectesBD log = new LogObjectesBD();
			log.setIdModul(SessioSIPAN.getInstance().getNomModul());
			log.setIdUsuari(SessioSIPAN.getInstance().getIdUsuari());
			log.setTipusObjecte(objSIPAN.getClass().getName());
			log.setIdObjecte(objSIPAN.getIdString());
			log.setOperacio(operacio);
			// If the local host cannot be resolved, the row is still written, with an empty IP.
			String IP = "";
			try{
				InetAddress ipIA = InetAddress.getLocalHost();
				IP = ipIA.getHostAddress();
			}catch (UnknownHostException ex){
				GestorLog.getInstance().getLogger().log(Level.SEVERE, "Impossible obtenir la IP de la màquina", ex);
			}
			log.setIP(IP);
			log.setTimestamp(null);
			try{
				dao.save(log);
			}catch (SystemException ex){
				dao.rollbackTransaction();
				throw ex;
			}
			dao.commitTransaction();
		}catch(Exception ex){
			GestorLog.getInstance().getLogger().log(Level.SEVERE, "No s'ha pogut fer el log de l'objecte "+objSIPAN.getIdString(),ex);
			throw new SystemException(ex);
		}
	}
}
