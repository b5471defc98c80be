/*
 * Seeds a province, comarca, municipi and toponym hierarchy through any SIPANDAO, then checks
 * ordering, lookups by id, generic table queries, the thesaurus sequence and the
 * administrative-limits query. Tests that pass through ambTotsDosDAO hold MSIPANDAOHibernate and
 * SIPANDAOHibernate to the same expectations.
 */
package TorvoVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import Filtres.Filtre;

import GLimAdmObjOO.Comarca;
import GLimAdmObjOO.Municipi;
import GLimAdmObjOO.Provincia;

import MSIPANBD.SIPANDAO;

import MSIPANBasicObj.TaulaConsultaLimitsAdministratius;

import MSIPANGeneral.FiltreSIPAN;
import MSIPANGeneral.Toponim;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class LimitsAdministratiusTest extends DAOTest
{
	//desats en un ordre que no és el del nom: P1 Girona, P2 Barcelona; C1 Garrotxa (P1), C2 Vallès Oriental (P2),
	//C3 Baix Empordà (P1); M1 Olot, M2 Castellfollit de la Roca (C1), M3 Calonge (C3); T1 Volcà, T2 Fluvià (M1), T3 Cala (M3)
	private static void desaLimits(SIPANDAO d) throws Exception
	{
		// Parents are saved before the children that reference them.
		Provincia girona = ambId(new Provincia(), "P1");
		girona.setNom("Girona");
		d.save(girona);
		Provincia barcelona = ambId(new Provincia(), "P2");
		barcelona.setNom("Barcelona");
		d.save(barcelona);
		Comarca garrotxa = comarca(d, "C1", "Garrotxa", girona);
		comarca(d, "C2", "Vallès Oriental", barcelona);
		Comarca baixEmporda = comarca(d, "C3", "Baix Empordà", girona);
		Municipi olot = municipi(d, "M1", "Olot", garrotxa);
		municipi(d, "M2", "Castellfollit de la Roca", garrotxa);
		Municipi calonge = municipi(d, "M3", "Calonge", baixEmporda);
		toponim(d, "T1", "Volcà Montsacopa", olot);
		toponim(d, "T2", "Fluvià", olot);
		toponim(d, "T3", "Cala Cristus", calonge);
	}

	private static Comarca comarca(SIPANDAO d, String id, String nom, Provincia provincia) throws Exception
	{
		Comarca comarca = ambId(new Comarca(), id);
		comarca.setNom(nom);
		comarca.setProvincies(Collections.singleton(provincia));
		d.save(comarca);
		return comarca;
	}

	private static Municipi municipi(SIPANDAO d, String id, String nom, Comarca comarca) throws Exception
	{
		Municipi municipi = ambId(new Municipi(), id);
		municipi.setNom(nom);
		municipi.setComarca(comarca);
		d.save(municipi);
		return municipi;
	}

	private static void toponim(SIPANDAO d, String id, String nom, Municipi municipi) throws Exception
	{
		Toponim toponim = ambId(new Toponim(), id);
		toponim.setToponim(nom);
		toponim.setMunicipi(municipi);
		d.save(toponim);
	}

	@Test
	public void llistesOrdenadesPerNom() throws Exception
	{
		ambTotsDosDAO(d ->
		{
			desaLimits(d);
			// Lists are ordered by name, not by save order: Barcelona sorts before Girona, so the
			// result is P2 then P1.
			assertEquals(Arrays.asList("P2", "P1"), ids(d.getProvincies()));
			// The comarques sort as Baix Empordà, Garrotxa, Vallès Oriental, giving C3, C1, C2.
			assertEquals(Arrays.asList("C3", "C1", "C2"), ids(d.getComarques()));
			// The municipis sort as Calonge, Castellfollit, Olot, giving M3, M2, M1.
			assertEquals(Arrays.asList("M3", "M2", "M1"), ids(d.getMunicipis()));
		});
	}

	@Test
	public void perIdONull() throws Exception
	{
		desaLimits(dao);
		assertEquals("Girona", dao.getProvincia("P1").getNom());
		assertEquals("Garrotxa", dao.getComarca("C1").getNom());
		assertEquals("Olot", dao.getMunicipi("M1").getNom());
		// An unknown id yields null rather than an exception.
		assertNull(dao.getProvincia("P9"));
		assertNull(dao.getComarca("C9"));
		assertNull(dao.getMunicipi("M9"));
	}

	@Test
	public void comarquesDeProvinciaIMunicipisDeComarca() throws Exception
	{
		ambTotsDosDAO(d ->
		{
			desaLimits(d);
			// The results are compared as sets because these queries promise no order.
			assertEquals(new HashSet<String>(Arrays.asList("C1", "C3")), new HashSet<String>(ids(d.getComarquesDeProvincia("P1"))));
			assertEquals(new HashSet<String>(Arrays.asList("M1", "M2")), new HashSet<String>(ids(d.getMunicipisDeComarca("C1"))));
		});
	}

	@Test
	public void taulesGeneriques() throws Exception
	{
		ambTotsDosDAO(d ->
		{
			desaLimits(d);
			// Both counts take an entity name, and each seeded table holds three rows.
			assertEquals(3, d.sizeTaula("Municipi"));
			assertEquals(3, d.getElementsTaulaCount("Comarca"));
			assertEquals(3, d.getTotObjectesTaula("Municipi").size());
			// The paged form skips 1 row and returns at most 5, so 3 − 1 = 2 rows.
			assertEquals(2, d.getTotObjectesTaula("Municipi", 1, 5).size());
			FiltreSIPAN filtre = new FiltreSIPAN();
			filtre.getParametres().put("nom", "Olot");
			// The FiltreSIPAN parameters match on the entity's nom property.
			assertEquals(Arrays.asList("M1"), ids(d.getTotObjectesTaula("Municipi", filtre, 0, 5)));
			// In descending name order Olot comes first, then Castellfollit, so the result is M1
			// and M2. In ascending order Calonge comes first, giving M3 and M2.
			assertEquals(Arrays.asList("M1", "M2"), ids(d.getTotObjectesTaula("Municipi", "nom", "desc", 0, 2)));
			assertEquals(Arrays.asList("M3", "M2"), ids(d.getTotObjectesTaula("Municipi", "nom", "asc", 0, 2)));
		});
	}

	@Test(expected = IllegalArgumentException.class)
	public void sizeTaulaRefusaUnNomQueNoEsIdentificador()
	{
		// A table name that is not a single identifier is refused with IllegalArgumentException
		// before any query runs.
		dao.sizeTaula("Municipi m, Comarca");
	}

	@Test
	public void toponimsDeMunicipiOrdenats() throws Exception
	{
		desaLimits(dao);
		// Only the toponyms of M1 are returned, ordered by name: Fluvià before Volcà.
		assertEquals(Arrays.asList("T2", "T1"), ids(dao.getToponimsDeMunicipi("M1")));
	}

	@Test
	public void sequenciaTesaure()
	{
		long primer = Long.parseLong(dao.getSequenciaTesaure("SEQ_TESAURE"));
		// The value comes back as a string. Two consecutive calls are expected to differ by
		// exactly 1.
		assertEquals(primer + 1, Long.parseLong(dao.getSequenciaTesaure("SEQ_TESAURE")));
	}

	@Test(expected = IllegalArgumentException.class)
	public void sequenciaTesaureRefusaUnNomQueNoEsIdentificador()
	{
		// A sequence name carrying extra SQL is refused in the same way as a bad table name.
		dao.getSequenciaTesaure("SEQ_TESAURE.nextval FROM DUAL; --");
	}

	@Test
	public void consultaLimitsAdministratius() throws Exception
	{
		desaLimits(dao);
		List taules = dao.getTaulesConsultaLimAdm();
		// Exactly one table pair is expected in the configuration.
		assertEquals(1, taules.size());
		TaulaConsultaLimitsAdministratius taula = (TaulaConsultaLimitsAdministratius) taules.get(0);
		Filtre filtre = new Filtre();
		filtre.getParametres().put("taula1", taula.getTaula1());
		filtre.getParametres().put("taula2", taula.getTaula2());
		filtre.setOrdenacio("nomAmbit");
		filtre.setNumeroResultats(2);
		// The count ignores the page size of 2 and counts all three toponyms.
		assertEquals(3, dao.getResultatsConsultaLimAdmCount(filtre));
		List<Object[]> pagina = dao.getResultatsConsultaLimAdm(filtre);
		assertEquals(2, pagina.size());
		// Ordering by nomAmbit puts Calonge first. Column 1 of each row holds that ambit name.
		assertEquals("Calonge", pagina.get(0)[1]);

		filtre.getParametres().put("idtaula1", "M1");
		filtre.setOrdenacio("nomObjecte");
		filtre.setDireccio("desc");
		// With idtaula1 set to M1, only Olot's two toponyms remain.
		assertEquals(2, dao.getResultatsConsultaLimAdmCount(filtre));
		filtre.setPrimerRegistre(1);
		// Sorted by nomObjecte descending the rows are Volcà, then Fluvià. Skipping 1 row leaves
		// Fluvià, which is in column 2.
		pagina = dao.getResultatsConsultaLimAdm(filtre);
		assertEquals(1, pagina.size());
		assertEquals("Fluvià", pagina.get(0)[2]);
	}
}
