/*
 * Tests the lock controller and the log controller against the DAO, each inside the DAOTest
 * transaction that is rolled back after the test. Each test uses its own object id, so locks and
 * log entries from one test never affect another. Both controllers are created without a DAO and
 * take the user from the SessioSIPAN singleton.
 */
package TorvoVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import GLimAdmObjOO.Provincia;

import MSIPANBasicObj.ObjecteSIPAN;

import MSIPANExceptions.ObjecteSIPANBloquejatException;

import MSIPANGeneral.SessioSIPAN;

import org.junit.Test;

public class BloqueigLogTest extends DAOTest
{
	private final ControladorBloqueigBDHibernate bloqueig = new ControladorBloqueigBDHibernate();
	private final ControladorLogBDHibernate log = new ControladorLogBDHibernate();

	/**
	 * fail throws an AssertionError, which the catch below does not intercept. So a lock that
	 * succeeds fails the test, and a refused lock must name the exact holder in the message.
	 */
	private void refusat(ObjecteSIPAN objecte, String titular) throws Exception
	{
		try
		{
			bloqueig.bloquejar(objecte);
			fail("bloquejat dos cops");
		}
		catch (ObjecteSIPANBloquejatException ex)
		{
			assertEquals(titular, ex.getMessage());
		}
	}

	@Test
	public void unAltreUsuariNoPotBloquejarFinsQueEsDesbloqueja() throws Exception
	{
		Provincia provincia = ambId(new Provincia(), "BLQ1");
		SessioSIPAN.getInstance().setIdUsuari("anna");
		bloqueig.bloquejar(provincia);
		assertEquals("anna", dao.getBloqueigBD(provincia).getIdUsuari());

		SessioSIPAN.getInstance().setIdUsuari("pere");
		// The second user is refused because the first user still holds the lock.
		refusat(provincia, "anna");
		// The unlock from a different user still clears the lock entirely, so getBloqueigBD
		// returns null.
		bloqueig.desBloquejar(provincia);
		assertNull(dao.getBloqueigBD(provincia));
		bloqueig.bloquejar(provincia);
		assertEquals("pere", dao.getBloqueigBD(provincia).getIdUsuari());
		bloqueig.desBloquejar(provincia);
	}

	@Test
	public void desbloquejarSenseBloqueigIBloquejarDosCops() throws Exception
	{
		Provincia provincia = ambId(new Provincia(), "BLQ2");
		SessioSIPAN.getInstance().setIdUsuari("anna");
		bloqueig.desBloquejar(provincia);
		bloqueig.bloquejar(provincia);
		bloqueig.bloquejar(provincia);
		bloqueig.desBloquejar(provincia);
		assertNull(dao.getBloqueigBD(provincia));
	}

	@Test
	public void getLogTornaLaDarreraOperacio() throws Exception
	{
		Provincia provincia = ambId(new Provincia(), "LOG1");
		assertNull(dao.getLog(provincia));
		log.log(provincia, "ALTA");
		log.log(provincia, "MODIFICACIO");
		assertEquals("MODIFICACIO", dao.getLog(provincia).getOperacio());
		// The two-argument getLog uses the fully qualified class name together with the id.
		assertEquals("MODIFICACIO", dao.getLog(Provincia.class.getName(), "LOG1").getOperacio());
		MSIPANDAOHibernate antic = new MSIPANDAOHibernate();
		antic.initSession();
		// A MSIPANDAOHibernate that opens its own session is expected to read the same latest
		// entry.
		assertEquals("MODIFICACIO", antic.getLog(provincia).getOperacio());
	}

	@Test
	public void elLogDelDAOEsDinsLaTransaccioDelQuiCrida() throws Exception
	{
		Provincia provincia = ambId(new Provincia(), "LOG2");
		dao.log(provincia, "Provincia", "ALTA");
		dao.log(provincia, "Provincia", "BAIXA");
		assertEquals("BAIXA", dao.getLog(provincia).getOperacio());
		// This lookup uses the short name "Provincia", matching the name passed to dao.log above.
		assertEquals("BAIXA", dao.getLog("Provincia", "LOG2").getOperacio());
		dao.rollbackTransaction();
		// After the rollback a new transaction is begun. This lets the lookup run, and gives the
		// @After rollback in DAOTest an active transaction to end.
		dao.getSession().beginTransaction();
		assertNull(dao.getLog(provincia));
	}

	@Test
	public void unObjecteAmbUsuariEsBloquejaIRegistraAmbLIdDeLObjecte() throws Exception
	{
		Provincia provincia = ambId(new Provincia(), "OSU1");
		ObjecteSIPANUsuari embolcall = new ObjecteSIPANUsuari();
		embolcall.setObjecteSIPAN(provincia);
		SessioSIPAN.getInstance().setIdUsuari("anna");
		// The lock on the wrapper is keyed by the wrapped province's id. That is why refusat on
		// the bare province sees the first user as holder.
		bloqueig.bloquejar(embolcall);
		SessioSIPAN.getInstance().setIdUsuari("pere");
		refusat(provincia, "anna");
		bloqueig.desBloquejar(embolcall);

		log.log(embolcall, "CONSULTA");
		assertEquals("CONSULTA", dao.getLog(provincia).getOperacio());
	}
}
