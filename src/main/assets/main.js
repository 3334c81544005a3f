// Card back and drug detail: a section's header opens and closes its text.
// Question of the week: tap an answer to pick it; SUBMIT marks it CORRECT or INCORRECT.
$(function () {
    $('.btnSectionTitle').on('click', '.sectionTitle, .imgToggle', function () {
        var section = $(this).parent();
        section.children('.sectionText').toggle();
        section.children('.imgToggle').toggleClass('imgToggleOpen');
    });

    $('.qq').click(function () {
        $('.qq').removeClass('selected');
        $(this).addClass('selected');
    });
    $('#btnSubmit').click(function () {
        var picked = $('.qq.selected');
        if (picked.length === 0)
            return;
        $('.qq').removeClass('showCorrect showIncorrect');
        $('.qq[data-answer="correct"]').addClass('showCorrect');
        if (picked.attr('data-answer') !== 'correct')
            picked.addClass('showIncorrect');
    });
});
