/* The symptom and drug pages: pageInit is answered with the entry's {id}; the entry comes from
 * content/detail (DiseaseDetailBean: title, describe and the article sections [{title, detail}]). */
askCall('pageInit', {}, function (init) {
  askGet('/app/i/content/detail', {id: String(init && init.id)}, function (data) {
    var entry = askItems(data)[0];
    askText('title', entry ? entry.title : '暂无内容');
    askText('describe', entry ? entry.describe : '');
    var dl = document.getElementById('sections');
    (entry && entry.article ? entry.article : []).forEach(function (section) {
      var dt = document.createElement('dt');
      dt.textContent = section.title || '';
      var dd = document.createElement('dd');
      dd.textContent = section.detail == null ? '' : section.detail;
      dl.appendChild(dt);
      dl.appendChild(dd);
    });
  });
});
