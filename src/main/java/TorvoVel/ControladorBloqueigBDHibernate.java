package TorvoVel;

import Excepcions.SystemException;

import MSIPANBD.BloquejadorObjectesBD;
import MSIPANBD.ControladorBloqueigBD;

import MSIPANBasicLog.GestorLog;

import MSIPANBasicObj.ObjecteSIPAN;

import MSIPANExceptions.ObjecteSIPANBloquejatException;

import MSIPANGeneral.SessioSIPAN;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;

/**
 * Database lock: one BloquejadorObjectesBD row per locked object id, owned by the session user at
 * this machine's IP.
 */
public class ControladorBloqueigBDHibernate implements ControladorBloqueigBD{

	/**
	 * (non-javadoc)
	 * @see MSIPANBD.ControladorBloqueigBD#bloquejar(MSIPANBasicObj.ObjecteSIPAN)
	 */
	public void bloquejar(ObjecteSIPAN objSIPAN) throws ObjecteSIPANBloquejatException,SystemException {
		MSIPANDAOHibernate dao = new MSIPANDAOHibernate();
		dao.initTransaction();
		// The lookup matches on the object's id string only, so a row for any object with the same
		// id string counts as a lock.
		BloquejadorObjectesBD bloquejador = dao.getBloqueigBD(objSIPAN);
		// Stays empty if the local address can't be resolved. The lock is then stored with an
		// empty IP and matches only callers whose IP is also empty.
		String IP = "";
		try{
			InetAddress ipIA = InetAddress.getLocalHost();
			IP = ipIA.getHostAddress();
		}catch (UnknownHostException ex){
			GestorLog.getInstance().getLogger().log(Level.SEVERE, "Impossible obtenir la IP de la màquina", ex);
		}

		if (bloquejador!=null){
			// A lock can be taken again only when both the user and the IP match the holder, and it
			// then keeps the holder's row. Any other holder rolls back before the exception carries
			// the holder's user id.
			if (!((bloquejador.getIdUsuari().equals(SessioSIPAN.getInstance().getIdUsuari())) &&
					(IP.equals(bloquejador.getIP())))) {
				dao.rollbackTransaction();
				throw new ObjecteSIPANBloquejatException(bloquejador.getIdUsuari());
			}
		}else{
			bloquejador = new BloquejadorObjectesBD();
		}
		bloquejador.setIdModul(SessioSIPAN.getInstance().getNomModul());
		bloquejador.setIdUsuari(SessioSIPAN.getInstance().getIdUsuari());
		bloquejador.setTipusObjecte(objSIPAN.getClass().getName());
		bloquejador.setIdObjecteBloquejat(objSIPAN.getIdString());
		bloquejador.setIP(IP);
		// Timestamp is left null here, so any value must come from the mapping or the database.
		bloquejador.setTimestamp(null);

		try{
			dao.save(bloquejador);
		}catch (SystemException ex){
			dao.rollbackTransaction();
			throw ex;
		}
		try{
			dao.commitTransaction();
		}catch (Exception ex){
			ex.printStackTrace();
			GestorLog.getInstance().getLogger().log(Level.SEVERE, "No es pot fer commit.", ex);
			throw new SystemException(ex);
		}
	}

	/**
	 * Removes the lock whoever holds it, with no user or IP check. With no lock row nothing is
	 * deleted and the transaction is rolled back.
	 */
	public void desBloquejar(ObjecteSIPAN objSIPAN) throws SystemException {
		MSIPANDAOHibernate dao = new MSIPANDAOHibernate();
		dao.initTransaction();
		BloquejadorObjectesBD bloquejador = dao.getBloqueigBD(objSIPAN);
		if (bloquejador!=null){
			try{
				dao.deleteBloqueig(bloquejador);
				dao.commitTransaction();
			}catch (SystemException ex){
				GestorLog.getInstance().getLogger().log(Level.SEVERE, "No es pot fer commit.", ex);
				dao.rollbackTransaction();
				throw ex;
			}catch (Exception ex){
				ex.printStackTrace();
				dao.rollbackTransaction();
				throw new SystemException(ex);
			}
		}else{
			dao.rollbackTransaction();
		}
	}
}
