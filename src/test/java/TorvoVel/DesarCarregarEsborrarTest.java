/*
 * Checks save, load and delete with two DAOs. SIPANDAOHibernate works inside the test's
 * rolled-back transaction, while MSIPANDAOHibernate runs its own initTransaction, commit and
 * closeSession cycles. The last test checks that closeSession reports a failed flush as a
 * PersistenceException and still leaves the DAO usable.
 */
package TorvoVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import MSeguretatObj.Usuari;

import javax.persistence.PersistenceException;

import org.junit.Test;

public class DesarCarregarEsborrarTest extends DAOTest
{
	private static Usuari usuari(String id, String nom)
	{
		Usuari usuari = ambId(new Usuari(), id);
		usuari.setNomUsuari(nom);
		return usuari;
	}

	@Test
	public void desaCarregaIEsborraEnLaTransaccioDelQuiCrida() throws Exception
	{
		dao.save(usuari("DCE1", "anna"));
		dao.save(usuari("DCE2", "pere"));
		// Flushing writes the pending inserts. Clearing then empties the session cache, so the
		// next load reads from the database rather than returning the saved instance.
		dao.getSession().flush();
		dao.getSession().clear();

		Usuari carregat = (Usuari) dao.load(ambId(new Usuari(), "DCE1"));
		assertEquals("anna", carregat.getNomUsuari());
		dao.delete(carregat);
		// The delete is flushed first, and load of a missing id is expected to return null.
		dao.getSession().flush();
		assertNull(dao.load(ambId(new Usuari(), "DCE1")));
		assertEquals("pere", ((Usuari) dao.load(ambId(new Usuari(), "DCE2"))).getNomUsuari());
	}

	@Test
	public void desaCarregaIEsborraAmbTransaccioPropia() throws Exception
	{
		// These transactions are committed rather than rolled back, so the ids used here differ
		// from those of every other test.
		MSIPANDAOHibernate antic = new MSIPANDAOHibernate();
		antic.initTransaction();
		antic.save(usuari("DCE3", "marta"));
		antic.save(usuari("DCE4", "joan"));
		antic.commitTransaction();
		antic.closeSession();

		antic.initTransaction();
		Usuari carregat = (Usuari) antic.load(ambId(new Usuari(), "DCE3"));
		assertEquals("marta", carregat.getNomUsuari());
		antic.delete(carregat);
		antic.commitTransaction();
		antic.closeSession();

		antic.initTransaction();
		assertNull(antic.load(ambId(new Usuari(), "DCE3")));
		assertNotNull(antic.load(ambId(new Usuari(), "DCE4")));
		antic.rollbackTransaction();
		antic.closeSession();
	}

	@Test
	public void closeSessionTancaLaSessioEncaraQueFalliElFlush() throws Exception
	{
		MSIPANDAOHibernate antic = new MSIPANDAOHibernate();
		antic.initTransaction();
		// The commit ends the transaction before the save. The overlong name is therefore written
		// only when closeSession flushes.
		antic.commitTransaction();
		//un nom més llarg que la columna
		antic.save(usuari("DCE5", String.format("%300s", "anna")));
		try
		{
			antic.closeSession();
			fail("desat un nom massa llarg");
		}
		catch (PersistenceException ex)
		{
		}

		// A fresh transaction still works after the failed close, and the row was never stored.
		antic.initTransaction();
		assertNull(antic.load(ambId(new Usuari(), "DCE5")));
		antic.rollbackTransaction();
		antic.closeSession();
	}
}
